/*
 * Tests UIPresetsPanel on the fixture's UI: choosing a bundled preset, saving one through its
 * Presets, and setPreset with a value that is not a number. The private getUIData is reached by
 * reflection to capture the panel's text for a save.
 */
package com.galdetia.midifork.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Presets: choosing one, saving one, and the rules of the preset text.
 */
public class PresetsPanelTest extends MidiforkFixture {
	
	@Test
	public void choosingAPresetRestoresEveryGroup() throws Exception {
		UI ui = tryIt();
		// Selecting the item restores every group before the call returns, so the fields can be
		// checked at once.
		ui._presetsP._presetsCB.setSelectedItem("Sweep.sf");
		assertEquals(2, ui._xyGroup[2]._currType);
		assertEquals(2, ui._xyGroup[2]._currChannel);
		assertTrue(ui._xyGroup[0].getEnvelopePanel(1).getEnvelopeButton().isSelected());
		assertEquals(90.0, ui._xyGroup[0].getEnvelopePanel(1).getPoints().getPoint(1)[1], 0);
		assertEquals(74, ui._ctrlGroup[0].getControlNum());
		assertEquals("74", ui._ctrlGroup[0]._ctrlNumField.getText());
		assertEquals(1, ui._ctrlGroup[1]._currChannel);
		// the players play the preset: velocity 90 (Y = 91) and controller 74
		assertTrue(_midi.waitFor("B0 4A"));
		final UIXYGroup group = ui._xyGroup[0];
		// _y is set by the player as it runs. waitFor returns silently after about ten seconds,
		// and the assertion then fails if the value never came.
		waitFor(() -> group._y == 91);
		assertEquals(91, group._y);
	}
	
	@Test
	public void aSavedPresetIsListedOnceAndRestoresWhatWasSaved() throws Exception {
		UI ui = tryIt();
		ui._xyGroup[1].getChannelComboBox().setSelectedIndex(6);
		ui._ctrlGroup[1]._ctrlChannelComboB.setSelectedIndex(6);
		Method getUIData = UIPresetsPanel.class.getDeclaredMethod("getUIData");
		getUIData.setAccessible(true);
		// The captured text holds channel index 6 for group 1. The changes that follow are undone
		// when the saved preset is selected.
		String data = (String)getUIData.invoke(ui._presetsP);
		ui._xyGroup[0].getXYTypeComboBox().setSelectedIndex(4);
		ui._ctrlGroup[0].setControlNum(99);
		ui._xyGroup[1].getChannelComboBox().setSelectedIndex(0);
		ui._ctrlGroup[1]._ctrlChannelComboB.setSelectedIndex(0);
		ui._presetsP._presets.save("Mine", data);
		// "Mine" is saved as "Mine.sf", added to the list and selected, which restores the
		// captured values.
		assertEquals(4, ui._presetsP._presetsCB.getItemCount());
		assertEquals("Mine.sf", ui._presetsP._presetsCB.getSelectedItem());
		assertEquals(0, ui._xyGroup[0]._currType);
		assertEquals(1, ui._ctrlGroup[0].getControlNum());
		assertEquals(6, ui._xyGroup[1]._currChannel);
		assertEquals(6, ui._ctrlGroup[1]._currChannel);
		ui._presetsP._presets.save("Mine.sf", data);
		// Saving under "Mine.sf" replaces the same file, so the list does not grow.
		assertEquals(4, ui._presetsP._presetsCB.getItemCount());
	}
	
	@Test
	public void aBadControllerNumberStopsAtItsGroup() throws Exception {
		UI ui = tryIt();
		Map<String, String> map = new HashMap<String, String>();
		map.put("CTRL_GROUP_NUM_0", "5");
		map.put("CTRL_GROUP_NUM_1", "five");
		map.put("CTRL_GROUP_NUM_2", "9");
		try {
			// setPreset applies groups in order and throws at "five". Group 0 has already taken 5,
			// and group 2 is never reached, so it keeps its 10.
			ui._presetsP.setPreset(map);
			fail();
		} catch (NumberFormatException e) {
		}
		assertEquals(5, ui._ctrlGroup[0].getControlNum());
		assertEquals(10, ui._ctrlGroup[2].getControlNum());
	}
}
