/*
 * Builds the editor's main view: a tree of template classes on the left and, on the right, a strip
 * of 32 hex fields stacked above a property table. Releasing the mouse on a tree selection either
 * loads the file's item and trader hashes into the hex fields (root row) or makes the chosen
 * TPLE_Class the editor's selected class, and then rebuilds the table from that class's values.
 * Selecting a table row copies that value's bytes into the hex fields and its details into the
 * status bar. The mechChange flag is raised around each fill of the hex fields done by code, and
 * other classes can read it through isMechChange.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import main.TPLE_Editor;
import main.data.Converter;
import main.data.TPLE_Class;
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

public class ContentPane extends JSplitPane implements ListSelectionListener{
	private static final long serialVersionUID = 3500504187828091120L;
	private TreeView tree;
	private JTable itemTable;
	private JPanel hexEditPanel;
	private TPLE_Editor MainApp;
	/**
	 * True only while setItemHash or changeHex is writing into the hex fields. Each of them resets
	 * it to false at the end.
	 */
	private boolean mechChange = false;
	/**
	 * The field index is the byte position. The first grid row holds indices 0 to 15 and the
	 * second holds 16 to 31.
	 */
	private HexField[] hexFields = new HexField[32];
	private JSplitPane rightSplit;
	private JScrollPane scrlHex;
	private JScrollPane scrlTable;
	
	public ContentPane(TPLE_Editor app){
		// The tree pane starts 200 pixels wide.
		super(JSplitPane.HORIZONTAL_SPLIT);
		this.MainApp = app;
		setDividerLocation(200);
		setLeftComponent(getTree());
		setRightComponent(getEditorPanel());
	}
	
	private JComponent getTree(){
		tree = new TreeView();
		tree.setBorder(BorderFactory.createEmptyBorder());
		tree.setScrollsOnExpand(true);
		tree.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
			public void mousePressed(MouseEvent e) {}
			// Acting on mouse release means clicking an already selected node again still reloads
			// the table.
			public void mouseReleased(MouseEvent e) {
				// Nothing happens when the release leaves no node selected.
				if(tree.getLastSelectedPathComponent()!=null){
					// Row 0 is the tree's root. It stands for the file itself, so it shows the two
					// file hashes instead of a class.
					if(tree.getSelectionRows()[0]==0){
						// With no selected class, the fillTableData call below builds an empty
						// table.
						MainApp.setSelectedClass(null);
						setItemHash();
						MainApp.getStatusBar().setStatusText("<html><body><strong>Item-Hash:</strong> " + Converter.byteToHexString(MainApp.getCurrentFile().getItemHash()) + "<br /><strong>Haendler-Hash:</strong> " + Converter.byteToHexString(MainApp.getCurrentFile().getHaendlerHash()) + "</body></html>");
					}
					else{
						// Every node other than the root must carry a TPLE_Class as its user
						// object, or this cast throws.
						MainApp.setSelectedClass(((TPLE_Class)((DefaultMutableTreeNode)ContentPane.this.tree.getLastSelectedPathComponent()).getUserObject()));
						MainApp.getStatusBar().setStatusText("<html><body><strong>G3 Template Editor</strong> - Not for commercial use !!</body></html>");
					}
					// Runs for both branches, so the table always matches the new selection.
					fillTableData();
				}
			}
		});
		
		JScrollPane scrlPane = new JScrollPane(tree);
		scrlPane.setBorder(BorderFactory.createEmptyBorder());
		return scrlPane;
	}
	
	private JComponent getEditorPanel(){
		rightSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		rightSplit.setDividerSize(0);
		
		// Two rows with the column count taken from the component count: 32 fields give 16 per
		// row.
		hexEditPanel = new JPanel(new GridLayout(2,0));
		for(int i=0;i<hexFields.length;++i){
			hexFields[i] = new HexField();
			hexFields[i].setEnabled(false);
			hexFields[i].setHorizontalAlignment(HexField.CENTER);
			hexFields[i].setPreferredSize(new Dimension(25,25));
			hexFields[i].setMaximumSize(new Dimension(25,25));
			hexFields[i].setMinimumSize(new Dimension(25,25));
			// Each listener gets its field's index, so an edit can be mapped back to a byte
			// position.
			hexFields[i].getDocument().addDocumentListener(new HexFieldListener(MainApp, i, hexFields[i]));
			hexEditPanel.add(hexFields[i]);
		}
		
		scrlHex = new JScrollPane(hexEditPanel);
		scrlHex.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrlHex.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		// 52 pixels matches the divider location that reorderEditorPanel uses when the strip is
		// shown.
		scrlHex.setPreferredSize(new Dimension(scrlHex.getPreferredSize().width,52));
		scrlHex.setMaximumSize(new Dimension(scrlHex.getPreferredSize().width,52));
		scrlHex.setMinimumSize(new Dimension(scrlHex.getPreferredSize().width,52));
		// Hidden until setHexeditorVisible(true) is called.
		scrlHex.setVisible(false);
		rightSplit.setLeftComponent(scrlHex);
		
		itemTable = new JTable();
		itemTable.setOpaque(true);
		itemTable.setBackground(Color.WHITE);
		// The selection model survives JTable.setModel, so registering once here covers every
		// table model that setTableModel installs later.
		itemTable.getSelectionModel().addListSelectionListener(this);
		scrlTable = new JScrollPane(itemTable);
		scrlTable.setBorder(BorderFactory.createEmptyBorder());
		rightSplit.setRightComponent(scrlTable);
		
		return rightSplit;
	}
	
	private void reorderEditorPanel(){
		// A divider at 0 collapses the top area when the hex strip is hidden.
		rightSplit.setDividerLocation(scrlHex.isVisible() ? 52 : 0);
		rightSplit.repaint();
	}
	
	/**
	 * Clears all 32 fields, then writes the item hash from field 0 and the trader hash from field
	 * 16. Each hash is expected to fit in 16 fields. A trader hash longer than 16 bytes would
	 * index past the last field.
	 */
	public void setItemHash(){
		// Raised before any setText, because each setText fires the fields' document listeners.
		setMechChange(true);
		for(HexField field:hexFields){
			field.setEnabled(false);
			field.setText("");
		}
		String[] hexString = Converter.byteToHex(MainApp.getCurrentFile().getItemHash());
		for(int i=0;i<hexString.length;++i){
			hexFields[i].setEnabled(true);
			hexFields[i].setText(hexString[i]);
		}
		String[] haendlerHex = Converter.byteToHex(MainApp.getCurrentFile().getHaendlerHash());
		for(int i=16;i<(haendlerHex.length+16);++i){
			hexFields[i].setEnabled(true);
			hexFields[i].setText(haendlerHex[i-16]);
		}
		hexEditPanel.repaint();
		setMechChange(false);
	}
	
	public void changeHex(){
		setMechChange(true);
		// Needs a selected row: with getSelectedRow at -1, getValueAt throws. The hidden column 0
		// supplies the TPLE_Value itself rather than its displayed text.
		TPLE_Value value = (TPLE_Value)itemTable.getValueAt(itemTable.getSelectedRow(), 0);
		// Fields beyond the value's length stay disabled and empty, so a 4-byte value leaves
		// fields 4 to 31 blank.
		for(HexField field:hexFields){
			field.setEnabled(false);
			field.setText("");
		}
		String[] hexString = Converter.byteToHex(value.getValue());
		// Only as many fields as the value has bytes are enabled. A value longer than 32 bytes
		// shows its first 32.
		for(int i=0;i<hexString.length && i<hexFields.length;++i){
			hexFields[i].setEnabled(true);
			hexFields[i].setText(hexString[i]);
		}
		hexEditPanel.repaint();
		setMechChange(false);
	}
	
	public void valueChanged(ListSelectionEvent e) {
		// Only adjusting events pass, which a mouse press or drag produces. A change that arrives
		// as a single non-adjusting event, such as the setRowSelectionInterval in fillTableData,
		// does not refresh the hex fields or the status bar.
		if(e.getValueIsAdjusting() && itemTable.getRowCount()>0 && itemTable.getSelectedRow()>=0){
			changeHex();
			TPLE_Value value = (TPLE_Value)itemTable.getValueAt(itemTable.getSelectedRow(), 0);
			// Sends the value's file position as hex, its type name with HTML entities escaped,
			// its name, and its raw bytes as one hex string.
			MainApp.getStatusBar().setObjectInfo(Converter.longToHex(value.getPosition()), Converter.HTMLEntities(value.getType().getValue()), value.getName().getValue(), Converter.byteToHexString(value.getValue()));
		}
	}
	
	public JPanel getHexEditPanel() {
		return hexEditPanel;
	}
	
	public JTable getItemTable() {
		return itemTable;
	}

	public TreeView getTreeView(){
		return tree;
	}
	
	public void setTreeModel(TreeModel model){
		tree.setModel(model);
	}
	
	public void fillTableData(){
		fillTableData(false);
	}
	
	/**
	 * With refresh true, the hex fields and the selected row index are kept across the rebuild.
	 * With refresh false, the fields are cleared and no row is selected.
	 */
	public void fillTableData(boolean refresh){
		int selRow = refresh ? itemTable.getSelectedRow() : -1;
		Object[][] entries;
		TPLE_Class selectedClass = MainApp.getSelectedClass();
		int i = 0;
		TableColumnModel cmodel = null;
		int[] columnwidth = new int[0];
		String[] header = new String[]{"", "Property", "Value"};
		
		if(selectedClass!=null){
			if(!refresh){
				clearHexFields();
			}
			
			// These are the widths of the current columns, saved before setTableModel replaces the
			// model. The table's very first model has no columns, so the array can be empty.
			cmodel = itemTable.getTableHeader().getColumnModel();
			columnwidth = new int[cmodel.getColumnCount()]; 
			for(int j=0;j<cmodel.getColumnCount();j++){
				columnwidth[j] = cmodel.getColumn(j).getWidth();
			}
			// One row per value, with the columns: hidden value object, name, displayed value.
			entries = new Object[selectedClass.getValues().size()][3];

			for(TPLE_Value value : selectedClass.getValues())
			{
				// column 0 holds the value object itself and is kept hidden
				entries[i][0] = value;
				entries[i][1] = value.getName().getValue();

				// Text types show their string, and numeric types show their boxed number. A
				// boolean shows the text "true" or "false". Named enum types are decoded from the
				// raw bytes by each enum's fromValue. UNKNOWN_ENUM shows its integer. Any other
				// type shows a pointer to the hex editor.
				switch(value.getDataType())
				{
					case STRING:
					case LOC_STRING:
					case MESH_RES_STRING:
					case ANIM_RES_STRING: { entries[i][2] = value.getString().getValue(); break;}
					case INTEGER: { entries[i][2] = value.getInteger(); break; }
					case SHORT: { entries[i][2] = value.getShort(); break; }
					case LONG: { entries[i][2] = value.getLong(); break; }
					case FLOAT: { entries[i][2] = value.getFloat(); break; }
					case BOOLEAN: { entries[i][2] = (value.getBoolean()) ? "true" : "false" ; break; }
					case ITEM_CATEGORY: { entries[i][2] = ItemCategory.fromValue(value.getValue()); break; }
					case DYNAMIC_LIGHT_EFFECT: { entries[i][2] = DynamicLightEffect.fromValue(value.getValue()); break; }
					case ATTRIB_REQ_OPERATION: { entries[i][2] = AttribReqOperation.fromValue(value.getValue()); break; }
					case ATTRIB_MOD_OPERATION: { entries[i][2] = AttribModOperation.fromValue(value.getValue()); break; }
					case TRADE_CATEGORY: { entries[i][2] = TradeCategory.fromValue(value.getValue()); break; }
					case ACTION: { entries[i][2] = Action.fromValue(value.getValue()); break; }
					case AI_MODE: { entries[i][2] = AIMode.fromValue(value.getValue()); break; }
					case AMBIENT_ACTION: { entries[i][2] = AmbientAction.fromValue(value.getValue()); break; }
					case ANI_STATE: { entries[i][2] = AniState.fromValue(value.getValue()); break; }
					case ATTACK_REASON: { entries[i][2] = AttackReason.fromValue(value.getValue()); break; }
					case ATTITUDE: { entries[i][2] = Attitude.fromValue(value.getValue()); break; }
					case BEARING: { entries[i][2] = Bearing.fromValue(value.getValue()); break; }
					case CLASS: { entries[i][2] = main.enums.Class.fromValue(value.getValue()); break; }
					case DAMAGE_TYPE: { entries[i][2] = DamageType.fromValue(value.getValue()); break; }
					case FOCUS: { entries[i][2] = Focus.fromValue(value.getValue()); break; }
					case FOCUS_LOOK_AT: { entries[i][2] = FocusLookAt.fromValue(value.getValue()); break; }
					case FOCUS_LOOK_AT_KEYS_FOR: { entries[i][2] = FocusLookAtKeysFOR.fromValue(value.getValue()); break; }
					case FOCUS_NAME_TYPE: { entries[i][2] = FocusNameType.fromValue(value.getValue()); break; }
					case FOCUS_PRIORITY: { entries[i][2] = FocusPriority.fromValue(value.getValue()); break; }
					case GENDER: { entries[i][2] = Gender.fromValue(value.getValue()); break; }
					case GUARD_STATUS: { entries[i][2] = GuardStatus.fromValue(value.getValue()); break; }
					case HIT_DIRECTION: { entries[i][2] = HitDirection.fromValue(value.getValue()); break; }
					case LAST_FIGHT_AGAINST_PLAYER: { entries[i][2] = LastFightAgainstPlayer.fromValue(value.getValue()); break; }
					case NPC_TYPE: { entries[i][2] = NPCType.fromValue(value.getValue()); break; }
					case PARTY_MEMBER_TYPE: { entries[i][2] = PartyMemberType.fromValue(value.getValue()); break; }
					case PLAYER_CRIME: { entries[i][2] = PlayerCrime.fromValue(value.getValue()); break; }
					case POLITICAL_ALIGNMENT: { entries[i][2] = PoliticalAlignment.fromValue(value.getValue()); break; }
					case SLOT: { entries[i][2] = Slot.fromValue(value.getValue()); break; }
					case SPECIES: { entries[i][2] = Species.fromValue(value.getValue()); break; }
					case USE_TYPE: { entries[i][2] = UseType.fromValue(value.getValue()); break; }
					case COLLISION_GROUP: { entries[i][2] = CollisionGroup.fromValue(value.getValue()); break; }
					case DIRECTIONAL_SHADOW_TYPE: { entries[i][2] = DirectionalShadowType.fromValue(value.getValue()); break; }
					case EVENT_TYPE: { entries[i][2] = EventType.fromValue(value.getValue()); break; }
					case FINAL_BLEND: { entries[i][2] = FinalBlend.fromValue(value.getValue()); break; }
					case LIGHTMAP_AMBIENT_OCCLUSION: { entries[i][2] = LightmapAmbientOcclusion.fromValue(value.getValue()); break; }
					case LIGHTMAP_TYPE: { entries[i][2] = LightmapType.fromValue(value.getValue()); break; }
					case PHYSIC_RANGE_TYPE: { entries[i][2] = PhysicRangeType.fromValue(value.getValue()); break; }
					case PROPERTY_SET_TYPE: { entries[i][2] = PropertySetType.fromValue(value.getValue()); break; }
					case SHAPE_GROUP: { entries[i][2] = ShapeGroup.fromValue(value.getValue()); break; }
					case SHAPE_MATERIAL: { entries[i][2] = ShapeMaterial.fromValue(value.getValue()); break; }
					case STATIC_ILLUMINATED: { entries[i][2] = StaticIlluminated.fromValue(value.getValue()); break; }
					case STATIC_LIGHING_TYPE: { entries[i][2] = StaticLighingType.fromValue(value.getValue()); break; }
					case STRIP_SPAWNING: { entries[i][2] = StripSpawning.fromValue(value.getValue()); break; }
					case CAST_TYPE: { entries[i][2] = CastType.fromValue(value.getValue()); break; }
					case ENCLAVE_STATUS: { entries[i][2] = EnclaveStatus.fromValue(value.getValue()); break; }
					case SKILL_CATEGORY: { entries[i][2] = SkillCategory.fromValue(value.getValue()); break; }
					case SPELL_DEITY: { entries[i][2] = SpellDeity.fromValue(value.getValue()); break; }
					case SPELL_TARGET: { entries[i][2] = SpellTarget.fromValue(value.getValue()); break; }
					case SPELL_TYPE: { entries[i][2] = SpellType.fromValue(value.getValue()); break; }
					case TREASURE_DISTRIBUTION: { entries[i][2] = TreasureDistribution.fromValue(value.getValue()); break; }
					case UNKNOWN_ENUM: { entries[i][2] = value.getEnumInt(); break; }
					default: { entries[i][2] = "use Hex-Editor"; break; }
				}
				i++;
			}
		}
		else{
			// Zero rows, so the second dimension is never used. The header still has the three
			// names.
			entries = new Object[0][8];
		}
		// setTableModel also reapplies the renderers, the editor and the hidden column 0.
		setTableModel(header, entries);
		
		// cmodel is null only when no class was selected, so widths are restored only after a
		// class is shown. setModel repopulates the same column model object, so cmodel now holds
		// the new columns.
		if(cmodel!=null){
			cmodel.getColumn(0).setMinWidth(0);
			cmodel.getColumn(0).setMaxWidth(0);
			// Starts at 1 because column 0 is kept hidden, not sized from saved widths, and sizes only
			// the columns that had a width saved: the table's first model has none.
			for(int j=1;j<columnwidth.length;j++){
				cmodel.getColumn(j).setPreferredWidth(columnwidth[j]);
			}
		}
		// Assumes the refreshed class still has more than selRow values. Otherwise
		// setRowSelectionInterval throws.
		if(selRow!=-1){
			itemTable.setRowSelectionInterval(selRow, selRow);
		}
	}
	
	/**
	 * Must run after every setModel, because the model change rebuilds the columns and drops their
	 * widths, renderers and editors.
	 */
	private void formatTable(){
		// The parent is the scroll pane's viewport. Painting it white avoids a different colour
		// below the last row.
		itemTable.getParent().setBackground(Color.WHITE);
		itemTable.setColumnSelectionAllowed(false);
		itemTable.getTableHeader().setReorderingAllowed(false);
		itemTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itemTable.setShowGrid(true);
		itemTable.setSelectionForeground(Color.BLACK);
		itemTable.setDefaultRenderer(Object.class, new CustomTableCellRenderer(new Integer[]{7,7,3}));
		itemTable.getTableHeader().setDefaultRenderer(new CustomTableHeadRenderer());
		itemTable.setFont(new Font("Verdana", Font.PLAIN, 11));
		itemTable.setRowHeight(20);
		// The header and the table share one column model here, so these two pairs of calls size
		// the same column 0 to width 0.
		itemTable.getTableHeader().getColumnModel().getColumn(0).setMinWidth(0);
		itemTable.getTableHeader().getColumnModel().getColumn(0).setMaxWidth(0);
		itemTable.getColumnModel().getColumn(0).setMinWidth(0);
		itemTable.getColumnModel().getColumn(0).setMaxWidth(0);
		// Only the Value column gets the custom editor. Column 1 is locked by isCellEditable, and
		// column 0 has no width.
		itemTable.getColumnModel().getColumn(2).setCellEditor(new CustomTableCellEditor(MainApp));
	}
	
	public void setTableModel(String[] header, Object[][] entries){
		itemTable.setModel(new SortableTableModel(entries,header){
			private static final long serialVersionUID = -3437429915700593284L;
			// Only the Property name column is read-only.
			public boolean isCellEditable(int row, int column) {
				if(column==1) return false;
				else return true;
			}
		});
		formatTable();
	}
	
	/**
	 * Unlike setItemHash and changeHex, this does not raise mechChange around its setText calls.
	 */
	public void clearHexFields()
	{
		for(HexField field:hexFields){
			field.setEnabled(false);
			field.setText("");
		}
	}
	
	/**
	 * Shows or hides the hex strip and moves the vertical divider to match.
	 */
	public void setHexeditorVisible(boolean visible){
		scrlHex.setVisible(visible);
		reorderEditorPanel();
	}

	public boolean isMechChange() {
		return mechChange;
	}

	public void setMechChange(boolean mechChange) {
		this.mechChange = mechChange;
	}
}
