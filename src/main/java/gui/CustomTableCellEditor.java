/*
 * Supplies the in-place editor for one table row. The TPLE_Value read from column 0 of the edited
 * row picks, by its data type, an IntegerField, a TextField or a JComboBox holding the constants
 * of a matching enum. Float text, boolean choices and enum choices are written into the TPLE_Value
 * by listeners as the user edits. Integer, long, short, unknown-enum and string values are written
 * only when JTable asks for the result through getCellEditorValue. Each write is followed by a
 * changeHex call on MainApp's content. Both methods share the fields selVal, intBox, textBox and
 * comboBox, which every getTableCellEditorComponent call overwrites, so getCellEditorValue reads
 * the right data only when it follows that call for the same edit.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

import main.TPLE_Editor;
import main.data.TPLE_Value;
import main.enums.AIMode;
import main.enums.Action;
import main.enums.AmbientAction;
import main.enums.AniState;
import main.enums.AttackReason;
import main.enums.Attitude;
import main.enums.AttribModOperation;
import main.enums.AttribReqOperation;
import main.enums.Bearing;
import main.enums.CastType;
import main.enums.CollisionGroup;
import main.enums.DamageType;
import main.enums.DirectionalShadowType;
import main.enums.DynamicLightEffect;
import main.enums.EnclaveStatus;
import main.enums.EventType;
import main.enums.FinalBlend;
import main.enums.Focus;
import main.enums.FocusLookAt;
import main.enums.FocusLookAtKeysFOR;
import main.enums.FocusNameType;
import main.enums.FocusPriority;
import main.enums.Gender;
import main.enums.GuardStatus;
import main.enums.HitDirection;
import main.enums.ItemCategory;
import main.enums.KnownDataTypes;
import main.enums.LastFightAgainstPlayer;
import main.enums.LightmapAmbientOcclusion;
import main.enums.LightmapType;
import main.enums.NPCType;
import main.enums.PartyMemberType;
import main.enums.PhysicRangeType;
import main.enums.PlayerCrime;
import main.enums.PoliticalAlignment;
import main.enums.PropertySetType;
import main.enums.ShapeGroup;
import main.enums.ShapeMaterial;
import main.enums.SkillCategory;
import main.enums.Slot;
import main.enums.Species;
import main.enums.SpellDeity;
import main.enums.SpellTarget;
import main.enums.SpellType;
import main.enums.StaticIlluminated;
import main.enums.StaticLighingType;
import main.enums.StripSpawning;
import main.enums.TradeCategory;
import main.enums.TreasureDistribution;
import main.enums.UseType;

/**
 * The base class handles stopping, cancelling and notifying listeners. When an edit stops, JTable
 * calls getCellEditorValue and passes what it returns to the table model's setValueAt. A cancelled
 * edit skips getCellEditorValue, so only the listener-written types can change during one.
 */
public class CustomTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 4391227805502104079L;
	/**
	 * Value of the row being edited, replaced on every getTableCellEditorComponent call. The
	 * listeners read this field when they fire, not a copy taken when they were made.
	 */
	TPLE_Value selVal;
	/**
	 * Editor for BOOLEAN and enum rows; a new box is built for each such edit, and the listeners
	 * and getCellEditorValue read it through this field.
	 */
	private JComboBox comboBox;
	/**
	 * Editor for FLOAT and the four string types; the float listener and the string branch of
	 * getCellEditorValue read its text through this field.
	 */
	private TextField textBox;
	/**
	 * Editor for UNKNOWN_ENUM, INTEGER, LONG and SHORT rows, read back only in getCellEditorValue
	 * since no listener is attached to it here.
	 */
	private IntegerField intBox;
	/**
	 * Source of getContent(), on which changeHex follows each write and fillTableData follows each
	 * string write.
	 */
	private TPLE_Editor MainApp;

	/**
	 * Only stores the application; selVal stays null until the first getTableCellEditorComponent
	 * call, so getCellEditorValue needs that call to have run first.
	 */
	public CustomTableCellEditor(TPLE_Editor app) {
		MainApp = app;
	}

	/**
	 * Builds a fresh component on every call instead of reusing one. The value and isSelected
	 * arguments are ignored, because the current value is read from the row's TPLE_Value. Data
	 * types without a case get null back.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		// Column 0 holds the TPLE_Value for the whole row, whichever column is being edited; the
		// cast relies on every row's first cell being one.
		selVal = (TPLE_Value) table.getValueAt(row, 0);

		switch (selVal.getDataType()) {
		// Raw enum number with no constant list, edited as a plain integer; it is read with
		// getEnumInt and later written back with setEnumInt, not setValue.
		case UNKNOWN_ENUM:
			intBox = new IntegerField();
			intBox.setValue(Integer.valueOf(selVal.getEnumInt()));
			return intBox;

		case INTEGER:
			intBox = new IntegerField();
			intBox.setValue(Integer.valueOf(selVal.getInteger()));
			return intBox;
		// The IntegerField holds a Long here, and getCellEditorValue reads it back with
		// getValue_Long to match.
		case LONG:
			intBox = new IntegerField();
			intBox.setValue(Long.valueOf(selVal.getLong()));
			return intBox;
		// The short is widened to an Integer for display; at stop it is narrowed with shortValue,
		// so an entry of 40000 is stored as 40000 - 65536 = -25536.
		case SHORT:
			intBox = new IntegerField();
			intBox.setValue(Integer.valueOf(selVal.getShort()));
			return intBox;

		// Floats are edited as text and written on every change by the document listener below, so
		// even a cancelled edit keeps what was typed; getCellEditorValue then only reads the
		// stored float back.
		case FLOAT:
			textBox = new TextField();
			textBox.setBorder(BorderFactory.createEmptyBorder());
			textBox.setHorizontalAlignment(SwingConstants.RIGHT);
			// The text is set before the listener is added, so showing the current value does not
			// itself trigger a write.
			textBox.setText(String.valueOf(selVal.getFloat()));

			// -> on value change, immediately write it to the object.
			textBox.getDocument().addDocumentListener(new DocumentListener() {

				// Attribute-only changes leave the text as it was, so nothing needs to be
				// reparsed.
				@Override
				public void changedUpdate(DocumentEvent e) {
				}

				// Each insertion or removal reparses the whole text, so intermediate states are
				// written too: typing 1.5 stores 1.0 after "1", 1.0 after "1." and 1.5 at the end.
				@Override
				public void insertUpdate(DocumentEvent e) {
					changed();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					changed();
				}

				// A blank or partial entry such as "" or "-" throws NumberFormatException, which
				// beeps and stores 0.0f. Clearing the field to retype therefore leaves 0.0 in the
				// value until a parsable number is typed.
				private void changed() {
					try {
						float val = Float.parseFloat(textBox.getText());
						selVal.setValue(val);
					} catch (NumberFormatException e) {
						Toolkit.getDefaultToolkit().beep();
						selVal.setValue(0.0f);
					}
					// Runs after either the parsed write or the fallback write, so changeHex
					// always sees whichever value was just stored.
					MainApp.getContent().changeHex();
				}
			});
			return textBox;

		// Two fixed choices; each selection is unboxed and written at once, so here too a later
		// cancel does not undo it.
		case BOOLEAN:
			// The array gives the box exactly two Boolean items. The stored boolean is autoboxed
			// by setSelectedItem below and equals one of them, so it is shown selected.
			comboBox = new JComboBox(new Boolean[] { true, false });
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			// Selected before the listener is added, here and in every enum case, so showing the
			// current value does not fire a write.
			comboBox.setSelectedItem(selVal.getBoolean());
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue((boolean) comboBox.getSelectedItem());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		// The four string kinds share one plain text field filled from the string object's
		// getValue. There is no listener, so the text reaches selVal only when getCellEditorValue
		// runs at stop. A cancelled edit leaves the value unchanged.
		case STRING:
		case LOC_STRING:
		case MESH_RES_STRING:
		case ANIM_RES_STRING:
			textBox = new TextField();
			textBox.setBorder(BorderFactory.createEmptyBorder());
			textBox.setHorizontalAlignment(SwingConstants.RIGHT);
			textBox.setText(selVal.getString().getValue());
			return textBox;

		// Each case from here to TREASURE_DISTRIBUTION follows one pattern. The box lists every
		// constant of the matching enum, and fromValue maps the stored number to the constant that
		// starts selected. The listener maps the chosen constant back to its number with getValue,
		// writes it and calls changeHex. A new enum type needs a case here and another in
		// getCellEditorValue.
		case ITEM_CATEGORY:
			comboBox = new JComboBox(ItemCategory.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(selVal.getBoolean());
			comboBox.setSelectedItem(ItemCategory.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((ItemCategory) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case ATTRIB_REQ_OPERATION:
			comboBox = new JComboBox(AttribReqOperation.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(selVal.getBoolean());
			comboBox.setSelectedItem(AttribReqOperation.fromValue(selVal
					.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((AttribReqOperation) comboBox
							.getSelectedItem()).getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case ATTRIB_MOD_OPERATION:
			comboBox = new JComboBox(AttribModOperation.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(selVal.getBoolean());
			comboBox.setSelectedItem(AttribModOperation.fromValue(selVal
					.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((AttribModOperation) comboBox
							.getSelectedItem()).getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case ACTION:
			comboBox = new JComboBox(Action.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			// Enum constants are single instances, so the constant returned by fromValue is the
			// same object found in values() and setSelectedItem can match it in the box.
			comboBox.setSelectedItem(Action.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The cast matches the array this box was built from, so the selected item is
					// always an Action constant; its number, not the constant, is stored.
					selVal.setValue(((Action) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case AI_MODE:
			comboBox = new JComboBox(AIMode.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(AIMode.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((AIMode) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case AMBIENT_ACTION:
			comboBox = new JComboBox(AmbientAction.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(AmbientAction.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((AmbientAction) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case ANI_STATE:
			comboBox = new JComboBox(AniState.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(AniState.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((AniState) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case ATTACK_REASON:
			comboBox = new JComboBox(AttackReason.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(AttackReason.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((AttackReason) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case ATTITUDE:
			comboBox = new JComboBox(Attitude.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(Attitude.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((Attitude) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case BEARING:
			comboBox = new JComboBox(Bearing.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(Bearing.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((Bearing) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		// Written fully qualified because the simple name Class, with no import for it here, means
		// java.lang.Class.
		case CLASS:
			comboBox = new JComboBox(main.enums.Class.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(main.enums.Class.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((main.enums.Class) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case DAMAGE_TYPE:
			comboBox = new JComboBox(DamageType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(DamageType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((DamageType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case FOCUS:
			comboBox = new JComboBox(Focus.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(Focus.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((Focus) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case FOCUS_LOOK_AT:
			comboBox = new JComboBox(FocusLookAt.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(FocusLookAt.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((FocusLookAt) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case FOCUS_LOOK_AT_KEYS_FOR:
			comboBox = new JComboBox(FocusLookAtKeysFOR.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(FocusLookAtKeysFOR.fromValue(selVal
					.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((FocusLookAtKeysFOR) comboBox
							.getSelectedItem()).getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case FOCUS_NAME_TYPE:
			comboBox = new JComboBox(FocusNameType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(selVal.getBoolean());
			comboBox.setSelectedItem(FocusNameType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((FocusNameType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case FOCUS_PRIORITY:
			comboBox = new JComboBox(FocusPriority.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(selVal.getBoolean());
			comboBox.setSelectedItem(FocusPriority.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((FocusPriority) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case GENDER:
			comboBox = new JComboBox(Gender.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(Gender.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((Gender) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case GUARD_STATUS:
			comboBox = new JComboBox(GuardStatus.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(GuardStatus.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((GuardStatus) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case HIT_DIRECTION:
			comboBox = new JComboBox(HitDirection.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(HitDirection.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((HitDirection) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case LAST_FIGHT_AGAINST_PLAYER:
			comboBox = new JComboBox(LastFightAgainstPlayer.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(LastFightAgainstPlayer.fromValue(selVal
					.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((LastFightAgainstPlayer) comboBox
							.getSelectedItem()).getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case NPC_TYPE:
			comboBox = new JComboBox(NPCType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(NPCType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((NPCType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case PARTY_MEMBER_TYPE:
			comboBox = new JComboBox(PartyMemberType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(PartyMemberType.fromValue(selVal
					.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((PartyMemberType) comboBox
							.getSelectedItem()).getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case PLAYER_CRIME:
			comboBox = new JComboBox(PlayerCrime.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(PlayerCrime.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((PlayerCrime) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case POLITICAL_ALIGNMENT:
			comboBox = new JComboBox(PoliticalAlignment.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(PoliticalAlignment.fromValue(selVal
					.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((PoliticalAlignment) comboBox
							.getSelectedItem()).getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case SLOT:
			comboBox = new JComboBox(Slot.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(Slot.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((Slot) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case SPECIES:
			comboBox = new JComboBox(Species.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(Species.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((Species) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case TRADE_CATEGORY:
			comboBox = new JComboBox(TradeCategory.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(TradeCategory.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((TradeCategory) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case USE_TYPE:
			comboBox = new JComboBox(UseType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(selVal.getBoolean());
			comboBox.setSelectedItem(UseType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((UseType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case COLLISION_GROUP:
			comboBox = new JComboBox(CollisionGroup.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(CollisionGroup.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((CollisionGroup) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case DIRECTIONAL_SHADOW_TYPE:
			comboBox = new JComboBox(DirectionalShadowType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(DirectionalShadowType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((DirectionalShadowType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case DYNAMIC_LIGHT_EFFECT:
			comboBox = new JComboBox(DynamicLightEffect.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(DynamicLightEffect.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((DynamicLightEffect) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case EVENT_TYPE:
			comboBox = new JComboBox(EventType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(EventType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((EventType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case FINAL_BLEND:
			comboBox = new JComboBox(FinalBlend.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(FinalBlend.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((FinalBlend) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case LIGHTMAP_AMBIENT_OCCLUSION:
			comboBox = new JComboBox(LightmapAmbientOcclusion.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(LightmapAmbientOcclusion.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((LightmapAmbientOcclusion) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case LIGHTMAP_TYPE:
			comboBox = new JComboBox(LightmapType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(LightmapType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((LightmapType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case PHYSIC_RANGE_TYPE:
			comboBox = new JComboBox(PhysicRangeType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(PhysicRangeType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((PhysicRangeType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case PROPERTY_SET_TYPE:
			comboBox = new JComboBox(PropertySetType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(PropertySetType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((PropertySetType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case SHAPE_GROUP:
			comboBox = new JComboBox(ShapeGroup.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(ShapeGroup.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((ShapeGroup) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case SHAPE_MATERIAL:
			comboBox = new JComboBox(ShapeMaterial.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(ShapeMaterial.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((ShapeMaterial) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case STATIC_ILLUMINATED:
			comboBox = new JComboBox(StaticIlluminated.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(StaticIlluminated.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((StaticIlluminated) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case STATIC_LIGHING_TYPE:
			comboBox = new JComboBox(StaticLighingType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(StaticLighingType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((StaticLighingType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case STRIP_SPAWNING:
			comboBox = new JComboBox(StripSpawning.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(StripSpawning.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((StripSpawning) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case CAST_TYPE:
			comboBox = new JComboBox(CastType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(CastType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((CastType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case ENCLAVE_STATUS:
			comboBox = new JComboBox(EnclaveStatus.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(EnclaveStatus.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((EnclaveStatus) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case SKILL_CATEGORY:
			comboBox = new JComboBox(SkillCategory.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(SkillCategory.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((SkillCategory) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case SPELL_DEITY:
			comboBox = new JComboBox(SpellDeity.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(SpellDeity.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((SpellDeity) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case SPELL_TARGET:
			comboBox = new JComboBox(SpellTarget.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(SpellTarget.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((SpellTarget) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case SPELL_TYPE:
			comboBox = new JComboBox(SpellType.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(SpellType.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((SpellType) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		case TREASURE_DISTRIBUTION:
			comboBox = new JComboBox(TreasureDistribution.values());
			comboBox.setBorder(BorderFactory.createEmptyBorder());
			comboBox.setBackground(new Color(255, 255, 210));
			comboBox.setSelectedItem(TreasureDistribution.fromValue(selVal.getValue()));
			comboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selVal.setValue(((TreasureDistribution) comboBox.getSelectedItem())
							.getValue());
					MainApp.getContent().changeHex();
				}
			});
			return comboBox;

		// Data types with no case get no editor component; getCellEditorValue returns null for the
		// same set.
		default:
			return null;
		}
	}

	/**
	 * Runs when JTable stops the edit. For integer, unknown-enum and string rows this is where
	 * selVal is written. For float, boolean and enum rows the listeners already wrote it, so this
	 * only returns the current state.
	 */
	@Override
	public Object getCellEditorValue() {
		// Branches on the same data type as getTableCellEditorComponent, so each case reads the
		// field that call filled for this row.
		switch (selVal.getDataType()) {
		case UNKNOWN_ENUM: {
			// setEnumInt puts the raw number back where getEnumInt read it from, keeping unknown
			// enums out of the typed setValue path.
			selVal.setEnumInt(intBox.getValue().intValue());
			MainApp.getContent().changeHex();
			return intBox.getValue();
		}

		case INTEGER: {
			selVal.setValue(intBox.getValue().intValue());
			// changeHex is called here for each integer-like type because IntegerField has no
			// listener that could have done it earlier.
			MainApp.getContent().changeHex();
			return intBox.getValue();
		}
		case LONG: {
			// Reads the long form of the field's number, matching the Long it was given at the
			// start of the edit.
			selVal.setValue(intBox.getValue_Long().longValue());
			MainApp.getContent().changeHex();
			return intBox.getValue_Long();
		}
		case SHORT: {
			selVal.setValue(intBox.getValue().shortValue());
			MainApp.getContent().changeHex();
			// Returns a Short holding the same narrowed number that was just stored, so the table
			// receives what selVal now holds.
			return intBox.getValue().shortValue();
		}

		// No write here; the document listener already stored every change, including the 0.0f
		// fallback, so the returned float is simply the last value stored.
		case FLOAT:
			return (selVal.getFloat());

		// The combo listener already wrote the choice, so only the selected Boolean is handed to
		// the table.
		case BOOLEAN:
			return (comboBox.getSelectedItem());

		case STRING:
		case LOC_STRING:
		case MESH_RES_STRING:
		case ANIM_RES_STRING:
			// Stores the finished text in one step, so only the complete string is written, never
			// the partial text seen while typing.
			selVal.setStringValue(textBox.getText());
			MainApp.getContent().changeHex();
			// Queued with invokeLater so the table refill runs after this event, once JTable has
			// passed the returned value to its model and removed the editor, rather than while the
			// edit is still being stopped.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					MainApp.getContent().fillTableData(true);
				}
			});
			return textBox.getText();

		// Enum rows return the selected constant itself, not its number; the number was already
		// written by the listener when the choice was made.
		case ITEM_CATEGORY:
			return (comboBox.getSelectedItem());
		case ATTRIB_REQ_OPERATION:
			return (comboBox.getSelectedItem());
		case ATTRIB_MOD_OPERATION:
			return (comboBox.getSelectedItem());
		case ACTION:
			return (comboBox.getSelectedItem());
		case AI_MODE:
			return (comboBox.getSelectedItem());
		case AMBIENT_ACTION:
			return (comboBox.getSelectedItem());
		case ANI_STATE:
			return (comboBox.getSelectedItem());
		case ATTACK_REASON:
			return (comboBox.getSelectedItem());
		case ATTITUDE:
			return (comboBox.getSelectedItem());
		case BEARING:
			return (comboBox.getSelectedItem());
		case CLASS:
			return (comboBox.getSelectedItem());
		case DAMAGE_TYPE:
			return (comboBox.getSelectedItem());
		case FOCUS:
			return (comboBox.getSelectedItem());
		case FOCUS_LOOK_AT:
			return (comboBox.getSelectedItem());
		case FOCUS_LOOK_AT_KEYS_FOR:
			return (comboBox.getSelectedItem());
		case FOCUS_NAME_TYPE:
			return (comboBox.getSelectedItem());
		case FOCUS_PRIORITY:
			return (comboBox.getSelectedItem());
		case GENDER:
			return (comboBox.getSelectedItem());
		case GUARD_STATUS:
			return (comboBox.getSelectedItem());
		case HIT_DIRECTION:
			return (comboBox.getSelectedItem());
		case LAST_FIGHT_AGAINST_PLAYER:
			return (comboBox.getSelectedItem());
		case NPC_TYPE:
			return (comboBox.getSelectedItem());
		case PARTY_MEMBER_TYPE:
			return (comboBox.getSelectedItem());
		case PLAYER_CRIME:
			return (comboBox.getSelectedItem());
		case POLITICAL_ALIGNMENT:
			return (comboBox.getSelectedItem());
		case SLOT:
			return (comboBox.getSelectedItem());
		case SPECIES:
			return (comboBox.getSelectedItem());
		case TRADE_CATEGORY:
			return (comboBox.getSelectedItem());
		case USE_TYPE:
			return (comboBox.getSelectedItem());
		case COLLISION_GROUP:
			return (comboBox.getSelectedItem());
		case DIRECTIONAL_SHADOW_TYPE:
			return (comboBox.getSelectedItem());
		case DYNAMIC_LIGHT_EFFECT:
			return (comboBox.getSelectedItem());
		case EVENT_TYPE:
			return (comboBox.getSelectedItem());
		case FINAL_BLEND:
			return (comboBox.getSelectedItem());
		case LIGHTMAP_AMBIENT_OCCLUSION:
			return (comboBox.getSelectedItem());
		case LIGHTMAP_TYPE:
			return (comboBox.getSelectedItem());
		case PHYSIC_RANGE_TYPE:
			return (comboBox.getSelectedItem());
		case PROPERTY_SET_TYPE:
			return (comboBox.getSelectedItem());
		case SHAPE_GROUP:
			return (comboBox.getSelectedItem());
		case SHAPE_MATERIAL:
			return (comboBox.getSelectedItem());
		case STATIC_ILLUMINATED:
			return (comboBox.getSelectedItem());
		case STATIC_LIGHING_TYPE:
			return (comboBox.getSelectedItem());
		case STRIP_SPAWNING:
			return (comboBox.getSelectedItem());
		case CAST_TYPE:
			return (comboBox.getSelectedItem());
		case ENCLAVE_STATUS:
			return (comboBox.getSelectedItem());
		case SKILL_CATEGORY:
			return (comboBox.getSelectedItem());
		case SPELL_DEITY:
			return (comboBox.getSelectedItem());
		case SPELL_TARGET:
			return (comboBox.getSelectedItem());
		case SPELL_TYPE:
			return (comboBox.getSelectedItem());
		// The enum cases here match those in getTableCellEditorComponent one for one, so every row
		// that got a combo box returns its selection.
		case TREASURE_DISTRIBUTION:
			return (comboBox.getSelectedItem());

		// Types without an editor component return null here as well.
		default:
			return null;
		}

	}

}
