/*
 * Checks CollectionUtil's list helpers and InnerIterator on small lists. The first test works on
 * one mutable list a, bb, c, dd that the removals shrink step by step.
 */
package ch.peldenia.util.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ch.peldenia.util.ArrayUtil;

import org.junit.jupiter.api.Test;

class CollectionTest {

	@Test
	void filtersSwitchesAndSelectsNext() {
		final List<String> list = CollectionUtil.getSingleList("a", "bb", "c", "dd");
		assertEquals(List.of("bb", "dd"), CollectionUtil.filter(list, s -> s.length() == 2));
		assertTrue(CollectionUtil.canSwitchUp(list, "bb"));
		assertFalse(CollectionUtil.canSwitchUp(list, "a"));
		// Index 2 is c, which has dd below it; the last element dd cannot move down.
		assertTrue(CollectionUtil.canSwitchDown(list, 2));
		assertFalse(CollectionUtil.canSwitchDown(list, "dd"));
		// Removing the last element dd gives the new last, c; removing bb then gives c, the
		// element that moved into its place.
		assertEquals("c", CollectionUtil.removeAndGetNextSelectableElement(list, "dd"));
		assertEquals("c", CollectionUtil.removeAndGetNextSelectableElement(list, "bb"));
		assertNull(CollectionUtil.removeAndGetNextSelectableElement(new ArrayList<>(List.of("x")), "x"));
		// Duplicates collapse: three arguments give a two-element set.
		assertEquals(Set.of("x", "y"), CollectionUtil.asSet("x", "y", "x"));
		final List<String> copy = new ArrayList<>();
		CollectionUtil.copy(copy, list);
		// After the two removals the list holds a and c.
		assertEquals(List.of("a", "c"), copy);
		assertTrue(ArrayUtil.contains(new String[] { "a", "b" }, "b"));
		assertEquals("v", new StringValuePair<>("k", "v").getObject());
	}

	@Test
	void innerIteratorWalksBothWaysAndRemoves() {
		final List<Integer> list = new ArrayList<>(List.of(1, 2, 3, 4));
		final List<Integer> seen = new ArrayList<>();
		// With true the walk runs from the end; handle returning false for 2 stops it, so 1 is
		// never seen, and remove() drops the current element, taking out 4 and 2. The walk runs
		// during construction.
		new InnerIterator<Integer, Void>(list, true) {
			@Override
			protected boolean handle(final Integer object) {
				seen.add(object);
				if (object % 2 == 0) {
					remove();
				}
				return object > 2;
			}
		};
		assertEquals(List.of(4, 3, 2), seen);
		assertEquals(List.of(1, 3), list);
	}

}
