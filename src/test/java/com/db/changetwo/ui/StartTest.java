package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherFetchesConfigAndOpensHome() {
        MainActivity main = startToMain();
        assertEquals("ID:游客", ((TextView) main.findViewById(R.id.yhid)).getText().toString());
    }
}
