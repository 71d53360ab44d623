/*
 * Checks the generator commands that draw.ini registers, on a fresh canvas for each test with a
 * repeat count of 5, a rect and an oval drawn between seed and try, and a mask from 100,100 to
 * 300,200. The run helper compares the root list before and after one command, so most assertions
 * see only what that command appended. The effect of wipe, fix, replace and visit is checked by
 * the total object count afterwards.
 */
package sketch.tool.draw;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The generators, registered by the shipped draw.ini as the frame program registers them.
 */
public class CompositionTest {
	/**
	 * The same area the mask command in setUp gives: corners 100,100 and 300,200 make a width of
	 * 200 and a height of 100.
	 */
	static final Rectangle MASK = new Rectangle(100, 100, 200, 100);

	DrawCanvas can;

	@Before
	public void setUp() {
		can = CommandTest.newCanvas();
		assertTrue(can.execFile("draw.ini"));
		// The order matters, because the repeat count, the two shapes between seed and try, and
		// the mask must all be set before any test runs a generator.
		can.command("repeat 5", false);
		can.command("seed", false);
		can.command("rect 10 10 60 40", false);
		can.command("oval 70 10 120 40", false);
		can.command("try", false);
		can.command("mask 100 100 300 200", false);
	}

	/**
	 * Slices the root list from its old size, so it only works for commands that append, and it
	 * copies the slice so later commands cannot change the result.
	 */
	Vector<DrawObject> run(String cmd) {
		int before = objects().size();
		can.command(cmd, false);
		return new Vector<DrawObject>(objects().subList(before, objects().size()));
	}

	Vector<DrawObject> objects() {
		return can.getCrntRoot().getObjects();
	}

	/**
	 * Fails on an empty list too, so a generator that draws nothing cannot pass.
	 */
	static void assertInside(Rectangle r, Vector<DrawObject> objs) {
		assertFalse(objs.isEmpty());
		for (DrawObject o : objs) {
			assertTrue(o.getBounds() + " in " + r, r.contains(o.getBounds()));
		}
	}

	@Test
	public void compoFillsTheCellsOfTheMaskAndWipeRemovesThem() {
		Vector<DrawObject> made = run("compo");
		// Nine objects fill the cells, and the first two follow the rect-then-oval order of the
		// shapes drawn in setUp.
		assertEquals(9, made.size());
		assertInside(MASK, made);
		assertTrue(made.get(0) instanceof DrawRect);
		assertTrue(made.get(1) instanceof DrawOval);
		// The small rect is drawn after compo and is the only object left after wipe, so wipe
		// removes only generated objects.
		can.command("rect 0 0 5 5", false);
		can.command("wipe", false);
		assertEquals(1, objects().size());
		can.command("visit source", false);
		assertEquals(2, objects().size());
	}

	@Test
	public void starLevelsMultiplyTheRepeats() {
		// Plain imai draws once, while one star draws 3 copies, the repeat count set here.
		can.command("repeat 3 2", false);
		assertEquals(1, run("imai").size());
		assertInside(MASK, run("*imai"));
		// The root now holds 1 object from imai and 3 from *imai, so subtracting one leaves 3.
		assertEquals(3, objects().size() - 1);
		// Two stars multiply the two numbers given to repeat, 3 × 2 = 6, for pollock as for imai.
		assertEquals(6, run("**imai").size());
		assertEquals(6, run("**pollock").size());
	}

	@Test
	public void mapAndPollockKeepToTheSideTheyAreGiven() {
		// With up and left, each top-left corner stays in the upper-left part of the mask (x 100
		// to 200, y 100 to 150), and with right and down, in the box from 190,145 to 300,200.
		assertCornersInside(new Rectangle(100, 100, 100, 50), run("map left up"));
		assertCornersInside(new Rectangle(190, 145, 110, 55), run("map right down"));
		assertEquals(5, run("*stella").size());
		can.command("repeat 200", false);
		Vector<DrawObject> left = run("*pollock left");
		assertEquals(200, left.size());
		assertInside(MASK, left);
		// The left edges are averaged to show the bias towards the given side.
		int sum = 0;
		for (DrawObject o : left) {
			sum += o.getBounds().x;
		}
		// drawn towards the left: a uniform scatter would average about 183
		assertTrue(sum / 200 < 170);
	}

	/**
	 * Checks only each object's top-left corner, so a shape may reach past r.
	 */
	static void assertCornersInside(Rectangle r, Vector<DrawObject> objs) {
		assertFalse(objs.isEmpty());
		for (DrawObject o : objs) {
			assertTrue(o.getBounds() + " at " + r, r.contains(o.getBounds().getLocation()));
		}
	}

	@Test
	public void castThrowsCopiesOfOneObjectTowardsTheSide() {
		Vector<DrawObject> cast = run("cast right");
		assertEquals(5, cast.size());
		assertInside(MASK, cast);
		// Each copy after the first must be a rect, further right than the copy before it, and on
		// the same row as the first.
		for (int i = 1; i < cast.size(); i++) {
			assertTrue(cast.get(i) instanceof DrawRect);
			assertTrue(cast.get(i).getBounds().x > cast.get(i - 1).getBounds().x);
			assertEquals(cast.get(0).getBounds().y, cast.get(i).getBounds().y);
		}
	}

	@Test
	public void numericPollockScalesEachCopy() {
		// With the arguments 1 5 1 1 each copy is 10 by 6, and with the last argument raised to 5
		// each copy is 50 by 30, five times as large.
		for (DrawObject o : run("*pollock 1 5 1 1")) {
			assertEquals(new java.awt.Dimension(10, 6), o.getBounds().getSize());
		}
		for (DrawObject o : run("*pollock 1 5 1 5")) {
			assertEquals(new java.awt.Dimension(50, 30), o.getBounds().getSize());
		}
	}

	@Test
	public void mirrorAndSkipAddShiftedCopies() {
		// Mirror and skip change what later generators add: with skip 30 0 the second copy's first
		// point lies 30 to the right of the first copy's.
		can.command("mirror 2 1", false);
		can.command("skip 30 0", false);
		Vector<DrawObject> made = run("imai");
		assertEquals(2, made.size());
		assertEquals(30, made.get(1).getPoint(0).x - made.get(0).getPoint(0).x);
		// The root held nothing before imai, so wiping both copies leaves it empty.
		can.command("wipe", false);
		assertEquals(0, objects().size());
	}

	@Test
	public void rainPlacesShapesInTheMaskAndFixKeepsThem() {
		Vector<DrawObject> boxes = run("*boxer");
		assertEquals(5, boxes.size());
		assertInside(MASK, boxes);
		assertTrue(boxes.get(0) instanceof DrawRect);
		assertTrue(run("rain").get(0) instanceof DrawLine);
		// Fix keeps the 5 boxes and the rain shapes through wipe, leaving 10 objects.
		can.command("fix", false);
		can.command("wipe", false);
		assertEquals(10, objects().size());
	}

	/**
	 * The timeout fails the test if rain never returns.
	 */
	@Test(timeout = 20000)
	public void rainGivesUpWhenNoPlaceMeetsItsMode() {
		// only places that overlap a shape are taken, and the mask holds none
		can.command("mode01", false);
		assertTrue(run("*boxer").isEmpty());
		assertTrue(run("rain").isEmpty());
	}

	@Test
	public void mondrianDrawsReplacesAndWipes() {
		Vector<DrawObject> mond = run("mondrian");
		assertFalse(mond.isEmpty());
		// Replace takes out the first mondrian object but leaves some objects, and after fix a
		// second wipe leaves the drawing in place.
		can.command("replace", false);
		assertFalse(objects().contains(mond.get(0)));
		assertFalse(objects().isEmpty());
		can.command("wipe", false);
		assertEquals(0, objects().size());
		run("mondrian");
		can.command("fix", false);
		can.command("wipe", false);
		assertFalse(objects().isEmpty());
	}

	@Test
	public void rulesAreAddedByCmdadd() {
		// Before cmdadd, rules draws nothing.
		assertTrue(run("rules").isEmpty());
		can.command("cmdadd sketch.tool.draw.DrawCmdRules", false);
		Vector<DrawObject> lines = run("rules");
		assertEquals(1, lines.size());
		assertTrue(lines.get(0) instanceof DrawLine);
	}
}
