/*
 * Runs the same checks on six list classes through reflection, so no shared interface is needed:
 * each new list is empty, and one clear on it counts a single modification.
 */
package com.jaldario.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListsTest {

    @Test
    public void aNewListIsEmptyAndCountsOneModificationForAClear() throws Exception {
        Object[] lists = {new ChordList(), new MelodyList(), new NoteList(), new ScoreList(), new SongList(), new TrackList()};
        for (Object list : lists) {
            Class<?> type = list.getClass();
            assertEquals(type.getSimpleName(), 0, type.getMethod("size").invoke(list));
            assertEquals(true, type.getMethod("isEmpty").invoke(list));
            assertEquals(false, type.getMethod("contains", Object.class).invoke(list, "do"));
            assertArrayEquals(new Object[0], (Object[]) type.getMethod("toArray").invoke(list));
            // The String[] is cast to Object so invoke passes it as the one argument instead of
            // spreading it as the argument array.
            assertArrayEquals(new String[0], (Object[]) type.getMethod("toArray", Object[].class).invoke(list, (Object) new String[0]));
            type.getMethod("clear").invoke(list);
            // getDeclaredField finds the field only when that class declares it itself, not when
            // it is inherited.
            assertEquals(1, type.getDeclaredField("modifications").getInt(list));
        }
    }
}
