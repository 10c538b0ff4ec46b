package com.fenletec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenletec.app.Root;
import com.fenletec.db.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void androidCreatesRootWhichOpensTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Root);
        assertNotNull(LocalDatabase.getInstance());
        assertTrue(LocalDatabase.getInstance().getStatus().isEmpty());
    }
}
