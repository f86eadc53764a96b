package com.galdetia.jsyn.ui;

import com.alletro.util.Debug;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Draws one envelope of (duration, value) points and lets the mouse add, drag and remove points.
 * Each finished edit is reported to the edit listeners.
 */
public class SFEnvelopeEditor extends JComponent
	implements MouseListener, MouseMotionListener
{

	// pixel distance within which a press hits a point
	static final int HIT_RANGE		= 4;
	static final int MARK_SIZE		= 4;

	protected EnvelopePoints _points = new EnvelopePoints();
	protected Vector<EditListener> _listeners = new Vector<EditListener>();
	protected int _maxPoints = 128;
	protected double _maxXRange = 30.0;
	protected double _maxWorldX = 1.0;
	protected double _minWorldY = 0.0;
	protected double _maxWorldY = 1.0;

	protected Color _disabledBackground = Color.lightGray;
	protected Color _frameColor = Color.black;
	protected Color _textColor = Color.black;
	protected Color _textPointColor;
	protected int _textMode;
	protected boolean _rounding;
	protected boolean _textEnabled;

	protected int _dragIndex = -1;		// point being dragged, -1 when none
	protected boolean _edited;			// the current drag added or moved a point
	protected int _hoverIndex = -1;		// point under the pointer, -1 when none
	protected boolean _internalPaint = true;


	public SFEnvelopeEditor()
	{
		setOpaque(true);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void setMaxPoints(int max)
	{
		_maxPoints = max;
	}

	/** The largest time axis setPoints fits to, in seconds. */
	public void setMaximumXRange(double range)
	{
		_maxXRange = range;
	}

	public void addEditListener(EditListener l)
	{
		_listeners.addElement(l);
	}

	public void setBackgroundDisabled(Color c)
	{
		_disabledBackground = c;
	}

	public void setFrameColor(Color c)
	{
		_frameColor = c;
	}

	public void setTextColor(Color c)
	{
		_textColor = c;
	}

	public void setTextPointColor(Color c)
	{
		_textPointColor = c;
	}

	/** 0 writes the value, 1 writes "value @ time s". */
	public void setTextMode(int mode)
	{
		_textMode = mode;
	}

	public void setRounding(boolean b)
	{
		_rounding = b;
	}

	/** Disabled, the editor takes no edits and is drawn on the disabled background. */
	public void setEnabled(boolean b)
	{
		_hoverIndex = -1;
		super.setEnabled(b);	// repaints
	}

	public void setTextEnabled(boolean b)
	{
		_textEnabled = b;
		repaint();
	}

	/** The editor's own points; callers may edit them in place. */
	public EnvelopePoints getPoints()
	{
		return _points;
	}

	/** Takes the points, fits the time axis to them and tells the edit listeners. */
	public void setPoints(EnvelopePoints points)
	{
		setPoints(points, true);
		fireEdited();
	}

	/** Takes the points; the time axis is fitted to them only if fitX is true. No listener is told. */
	public void setPoints(EnvelopePoints points, boolean fitX)
	{
		_points = points;
		if (fitX) {
			double total = points.getTotalDuration();
			// a zero duration keeps the current axis
			if (total > 0) {
				_maxWorldX = Math.min(total, _maxXRange);
			}
		}
		_minWorldY = 0;
		_maxWorldY = points.getMaximumValue();
		_dragIndex = -1;
		_hoverIndex = -1;
		repaint();
	}

	public void setMaxWorldX(double x)
	{
		_maxWorldX = x;
	}

	public double getMaxWorldX()
	{
		return _maxWorldX;
	}

	public void setMaxWorldY(double y)
	{
		_maxWorldY = y;
	}

	public void setMinWorldY(double y)
	{
		_minWorldY = y;
	}

	/** False stops the hover highlight until the pointer enters the editor again. */
	public void setInternalPaintState(boolean b)
	{
		_internalPaint = b;
		if (!b && _hoverIndex != -1) {
			_hoverIndex = -1;
			repaint();
		}
	}


	// world <-> pixel mapping

	int toPixelX(double time)
	{
		return (int) Math.round(time / _maxWorldX * (getWidth() - 1));
	}

	int toPixelY(double value)
	{
		return (int) Math.round((getHeight() - 1)
			- (value - _minWorldY) / (_maxWorldY - _minWorldY) * (getHeight() - 1));
	}

	double toWorldX(int x)
	{
		return (double) x / (getWidth() - 1) * _maxWorldX;
	}

	double toWorldY(int y)
	{
		return _minWorldY + (double) ((getHeight() - 1) - y) / (getHeight() - 1) * (_maxWorldY - _minWorldY);
	}

	/** Absolute time of point i: the sum of the durations up to and including it. */
	double timeOf(int i)
	{
		double t = 0;
		for (int n = 0; n <= i; n++) {
			t += _points.getPoint(n)[0];
		}
		return t;
	}

	/** The point nearest the pixel within HIT_RANGE, or -1. */
	int pointAt(int x, int y)
	{
		int found = -1;
		int best = HIT_RANGE + 1;
		double t = 0;
		for (int i = 0; i < _points.size(); i++) {
			double[] p = _points.getPoint(i);
			t += p[0];
			int d = Math.max(Math.abs(toPixelX(t) - x), Math.abs(toPixelY(p[1]) - y));
			if (d < best) {
				best = d;
				found = i;
			}
		}
		return found;
	}

	double valueAt(int y)
	{
		double v = toWorldY(y);
		v = Math.max(0, Math.min(_points.getMaximumValue(), v));
		return _rounding ? Math.round(v) : v;
	}

	int clampX(int x)
	{
		return Math.max(0, Math.min(getWidth() - 1, x));
	}

	/** Adds a point at the pixel, keeping later points at their times. Returns its index. */
	int addPoint(int x, int y)
	{
		double t = toWorldX(clampX(x));
		int i = 0;
		double before = 0;
		while (i < _points.size() && before + _points.getPoint(i)[0] <= t) {
			before += _points.getPoint(i)[0];
			i++;
		}
		double duration = t - before;
		_points.insertElementAt(new double[] { duration, valueAt(y) }, i);
		if (i + 1 < _points.size()) {
			_points.getPoint(i + 1)[0] -= duration;
		}
		return i;
	}

	/** Moves point i to the pixel, between its neighbours' times. */
	void movePoint(int i, int x, int y)
	{
		double[] p = _points.getPoint(i);
		double lo = timeOf(i) - p[0];
		double hi = toWorldX(getWidth() - 1);
		if (i + 1 < _points.size()) {
			hi = timeOf(i + 1);
		}
		double t = Math.max(lo, Math.min(hi, toWorldX(clampX(x))));
		if (i + 1 < _points.size()) {
			_points.getPoint(i + 1)[0] = hi - t;
		}
		p[0] = t - lo;
		p[1] = valueAt(y);
	}

	/** Removes point i, keeping the following points at their times. */
	void removePoint(int i)
	{
		double duration = _points.getPoint(i)[0];
		_points.removeElementAt(i);
		if (i < _points.size()) {
			_points.getPoint(i)[0] += duration;
		}
	}

	void fireEdited()
	{
		for (int i = 0; i < _listeners.size(); i++) {
			_listeners.elementAt(i).objectEdited(this, _points);
		}
	}

	String valueText(double value)
	{
		if (_rounding) {
			return String.valueOf(Math.round(value));
		}
		return String.valueOf(Math.round(value * 10) / 10.0);
	}


	protected void paintComponent(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

		g.setColor(isEnabled() ? getBackground() : _disabledBackground);
		g.fillRect(0, 0, w, h);
		g.setColor(_frameColor);
		g.drawRect(0, 0, w - 1, h - 1);

		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();

		// the envelope line
		g.setColor(getForeground());
		int lastX = 0;
		int lastY = 0;
		double t = 0;
		for (int i = 0; i < _points.size(); i++) {
			double[] p = _points.getPoint(i);
			t += p[0];
			int x = toPixelX(t);
			int y = toPixelY(p[1]);
			if (i > 0) {
				g.drawLine(lastX, lastY, x, y);
			}
			lastX = x;
			lastY = y;
		}

		// the point marks and their text
		Color markColor = (_textEnabled && _textPointColor != null) ? _textPointColor : getForeground();
		t = 0;
		for (int i = 0; i < _points.size(); i++) {
			double[] p = _points.getPoint(i);
			t += p[0];
			int x = toPixelX(t);
			int y = toPixelY(p[1]);
			g.setColor(markColor);
			g.fillRect(x - MARK_SIZE / 2, y - MARK_SIZE / 2, MARK_SIZE, MARK_SIZE);
			if (i == _hoverIndex) {
				g.drawRect(x - MARK_SIZE, y - MARK_SIZE, MARK_SIZE * 2, MARK_SIZE * 2);
			}
			if (_textEnabled) {
				String s = valueText(p[1]);
				if (_textMode == 1) {
					s += " @ " + Math.round(t * 100) / 100.0 + " s";
				}
				// beside the point, kept inside the editor
				int tx = x + MARK_SIZE;
				if (tx + fm.stringWidth(s) > w) {
					tx = x - MARK_SIZE - fm.stringWidth(s);
				}
				int ty = y - MARK_SIZE;
				if (ty < fm.getAscent()) {
					ty = y + MARK_SIZE + fm.getAscent();
				}
				g.setColor(_textColor);
				g.drawString(s, tx, ty);
			}
		}

		// the envelope name in the top left corner
		if (_points.getName() != null) {
			g.setColor(_textColor);
			g.drawString(_points.getName(), 3, fm.getAscent() + 1);
		}
	}


	public void mousePressed(MouseEvent e)
	{
		if (!isEnabled()) {
			return;
		}
		int i = pointAt(e.getX(), e.getY());
		_edited = false;
		_dragIndex = -1;
		if (e.getClickCount() >= 2) {
			// a double-click on a point removes it
			if (i != -1) {
				Debug.trace("SFEnvelopeEditor: remove point " + i);
				removePoint(i);
				_hoverIndex = -1;
				repaint();
				fireEdited();
			}
			return;
		}
		if (i == -1 && _points.size() < _maxPoints) {
			i = addPoint(e.getX(), e.getY());
			Debug.trace("SFEnvelopeEditor: add point " + i);
			_edited = true;
			repaint();
		}
		_dragIndex = i;
	}

	public void mouseDragged(MouseEvent e)
	{
		if (_dragIndex == -1) {
			return;
		}
		movePoint(_dragIndex, e.getX(), e.getY());
		_edited = true;
		repaint();
	}

	public void mouseReleased(MouseEvent e)
	{
		int i = _dragIndex;
		_dragIndex = -1;
		if (i != -1 && _edited) {
			_edited = false;
			fireEdited();
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		if (!_internalPaint || !isEnabled()) {
			return;
		}
		int i = pointAt(e.getX(), e.getY());
		if (i != _hoverIndex) {
			_hoverIndex = i;
			repaint();
		}
	}

	public void mouseEntered(MouseEvent e)
	{
		_internalPaint = true;
	}

	public void mouseExited(MouseEvent e)
	{
		if (_hoverIndex != -1) {
			_hoverIndex = -1;
			repaint();
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}
}
