package com.galdetia.jsyn.ui;

import static org.junit.Assert.assertEquals;

import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;

import java.awt.event.MouseEvent;

import org.junit.Before;
import org.junit.Test;

/**
 * Editing with the mouse: a 228 x 58 editor showing 0..4 s by 0..126.
 */
public class SFEnvelopeEditorTest implements EditListener {
	SFEnvelopeEditor _editor = new SFEnvelopeEditor();
	EnvelopePoints _points = new EnvelopePoints();
	int _edits;
	
	public void objectEdited(Object source, Object points) {
		if (source == _editor && points == _points) _edits++;
	}
	
	@Before
	public void setUp() {
		_editor.setBounds(0, 0, 228, 58);
		_editor.setRounding(true);
		_points.setMaximumValue(126);
		_points.add(0, 63);
		_points.add(4.0, 63);
		_editor.setPoints(_points);
		_editor.addEditListener(this);
		_editor.setEnabled(true);
	}
	
	void mouse(int id, int x, int y, int clicks) {
		_editor.dispatchEvent(new MouseEvent(_editor, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1));
	}
	
	@Test
	public void addMoveAndRemoveKeepTheOtherPointsInTime() {
		// a press on empty ground adds a point; the drag ends past the next point and above the top
		mouse(MouseEvent.MOUSE_PRESSED, 114, 40, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, 300, -10, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 300, -10, 1);
		assertEquals(1, _edits);
		assertEquals(3, _points.size());
		assertEquals(4.0, _points.getPoint(1)[0], 1e-9);
		assertEquals(126.0, _points.getPoint(1)[1], 0);
		assertEquals(0.0, _points.getPoint(2)[0], 1e-9);
		// rounding: a value between whole numbers is rounded
		mouse(MouseEvent.MOUSE_PRESSED, 57, 30, 1);
		mouse(MouseEvent.MOUSE_RELEASED, 57, 30, 1);
		assertEquals(Math.rint(_points.getPoint(1)[1]), _points.getPoint(1)[1], 0);
		assertEquals(1.0, _points.getPoint(1)[0], 0.01);
		// a double-click removes it; the next point keeps its time
		mouse(MouseEvent.MOUSE_PRESSED, 57, 30, 2);
		assertEquals(3, _edits);
		assertEquals(3, _points.size());
		assertEquals(4.0, _points.getPoint(1)[0] + _points.getPoint(0)[0], 1e-9);
		// disabled, it takes no edit
		_editor.setEnabled(false);
		mouse(MouseEvent.MOUSE_PRESSED, 170, 10, 1);
		mouse(MouseEvent.MOUSE_RELEASED, 170, 10, 1);
		assertEquals(3, _edits);
		assertEquals(3, _points.size());
	}
}
