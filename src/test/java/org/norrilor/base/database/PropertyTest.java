/*
 * Checks that Property reads back the last value set under a key as text and gives null for a key
 * never set.
 */
package org.norrilor.base.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrilor.aytin.GameHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    @Test
    public void valueReadsBackUnderItsKeyUntilReplaced() throws Exception {
        // Clearing the shared instance makes getInstance build a new Property, so values from
        // other tests in the process do not leak in.
        GameHelper.clear(Property.class);
        Property property = Property.getInstance(RuntimeEnvironment.getApplication());

        assertNull(property.getProperty("isShare"));
        // A boolean is stored as its text, so it reads back as "true" or "false".
        property.setProperty("isShare", true);
        assertEquals("true", property.getProperty("isShare"));
        property.setProperty("isShare", false);
        assertEquals("false", property.getProperty("isShare"));
        assertNull(property.getProperty("isRemind"));
    }
}
