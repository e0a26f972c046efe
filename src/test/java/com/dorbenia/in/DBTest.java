/*
 * Checks that the DB round trip works under Robolectric. A fresh DB holds five Destination rows,
 * and backUp saves that state. A deleted row comes back once restore runs and a new DB is opened.
 * A DB opened under another file name, with the third argument true, gets the same five rows.
 */
package com.dorbenia.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorbenia.in.Common.DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 23: DB.backUp copies the database file aside and DB.restore brings it back. */
@RunWith(RobolectricTestRunner.class)
public class DBTest {

    @Test
    public void restoreBringsBackTheBackedUpRows() {
        Context context = RuntimeEnvironment.getApplication();
        DB db = new DB(context);
        // Five rows is the starting count that both tests expect from the asset tables.
        assertEquals(5, db.getCount(DB.Table.Name.Destination, null));
        assertTrue(DB.backUp(context));

        db.delete(DB.Table.Name.Destination, "name = ?", new String[] {"Manali"});
        assertEquals(4, db.getCount(DB.Table.Name.Destination, null));
        // The first handle is closed, and a new DB is opened after restore, so the counts are read
        // through a connection on the restored file.
        db.close();

        assertTrue(DB.restore(context));
        DB restored = new DB(context);
        assertEquals(5, restored.getCount(DB.Table.Name.Destination, null));
        // The second argument is a where clause; it checks that the deleted Manali row itself came
        // back, not just any fifth row.
        assertEquals(1, restored.getCount(DB.Table.Name.Destination, "name = 'Manali'"));
    }

    @Test
    public void aDatabaseOfAnotherNameGetsTheAssetTables() {
        DB other = new DB(RuntimeEnvironment.getApplication(), "Other.sqlite", true);
        assertEquals(5, other.getCount(DB.Table.Name.Destination, null));
    }
}
