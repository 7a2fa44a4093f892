/*
 * Extends JTree with one shared cell renderer whose icons, borders and colours are changed through
 * the public setters and read again each time a row is painted. The helpers assume a
 * DefaultTreeModel whose nodes are DefaultMutableTreeNode. Insert and remove go through the model,
 * then report the parent's structure as changed, and can then expand and select the affected node.
 * Selecting and expanding both build the root-to-node path by walking getParent() upward.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeView extends JTree {
	private static final long serialVersionUID = -4353855249576315684L;

	/**
	 * The only renderer instance: the setters below write its fields, so a change shows up the
	 * next time rows are painted.
	 */
	private BPSTReeRenderer renderer = new BPSTReeRenderer();
	
	public TreeView() {
			super();
			setTreeOpenIcon(new ImageIcon(TreeView.class.getResource("images/package.png")));
			setTreeClosedIcon(new ImageIcon(TreeView.class.getResource("images/package.png")));
			setTreeLeafIcon(new ImageIcon(TreeView.class.getResource("images/class.png")));
			setTreeCollapsedIcon(new ImageIcon(TreeView.class.getResource("images/tree_plus.png")));
			setTreeExpandedIcon(new ImageIcon(TreeView.class.getResource("images/tree_minus.png")));
			setCellRenderer(renderer);
	}
	
	public void setTreeLeafIcon(ImageIcon ico) { renderer.DefaultItemIcon = ico; }
	public void setTreeOpenIcon(ImageIcon ico) { renderer.OpenContainerIcon = ico; }
	public void setTreeClosedIcon(ImageIcon ico) { renderer.ClosedContainerIcon = ico; }
	/**
	 * The cast needs the current look and feel to give a BasicTreeUI subclass, or it throws
	 * ClassCastException.
	 */
	public void setTreeCollapsedIcon(ImageIcon ico) { ((BasicTreeUI) getUI()).setCollapsedIcon(ico); }
	public void setTreeExpandedIcon(ImageIcon ico) { ((BasicTreeUI) getUI()).setExpandedIcon(ico); }
	public void setItemBorder(Border border) { renderer.ItemBorder = border; }
	public void setSelectedItemBorder(Border border) { renderer.SelectedItemBorder = border; }
	public void setForegroundColor(Color color) { renderer.ForegroundColor = color; }
	public void setBackgroundColor(Color color) { renderer.BackgroundColor = color; }
	public void setSelectionForegroundColor(Color color) { renderer.SelectionForegroundColor = color; }
	public void setSelectionBackgroundColor(Color color) { renderer.SelectionBackgroundColor = color; }

	private class BPSTReeRenderer extends JLabel implements TreeCellRenderer {
		protected static final long serialVersionUID = -1071037319496976578L;
		
		protected JLabel itemLabel = new JLabel();
		protected ImageIcon OpenContainerIcon = null;
		protected ImageIcon ClosedContainerIcon = null;
		protected ImageIcon DefaultItemIcon = null;
		
		/**
		 * Three pixels of padding on each side, the same width as the selected border, so text
		 * does not shift when a row is selected.
		 */
		protected Border ItemBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
		/**
		 * Each createLineBorder(color) is one pixel thick, so three nested lines give 3 px per
		 * side, matching the 3 px empty border.
		 */
		protected Border SelectedItemBorder =
			BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(230, 238, 248)),
				BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(new Color(184, 207, 229)),
					BorderFactory.createLineBorder(new Color(230, 238, 248))
					)
			);
		
		protected Color ForegroundColor = Color.BLACK;
		protected Color BackgroundColor = Color.WHITE;
		protected Color SelectionForegroundColor = Color.BLACK;
		protected Color SelectionBackgroundColor = new Color(223, 235, 245);

		/**
		 * JTree calls this for every visible row and paints the returned label at once, so one
		 * itemLabel is reused and fully reset on each call.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			// Every node in the model must be a DefaultMutableTreeNode, or this cast throws.
			DefaultMutableTreeNode currentItem = (DefaultMutableTreeNode) value;
			// The node's own isLeaf() decides, not the leaf argument: a leaf always gets
			// DefaultItemIcon, and a container gets the open or closed icon by its expanded state.
			if (expanded) {
				itemLabel.setIcon(currentItem.isLeaf() ? DefaultItemIcon
						: OpenContainerIcon);
			} else {
				itemLabel.setIcon(currentItem.isLeaf() ? DefaultItemIcon
						: ClosedContainerIcon);
			}
			itemLabel.setText(value.toString());
			itemLabel.setFont(tree.getFont());
			// A JLabel is transparent by default, so without this the background colours below
			// would not be painted.
			itemLabel.setOpaque(true);
			
			if (selected) {
				itemLabel.setForeground(SelectionForegroundColor);
				itemLabel.setBackground(SelectionBackgroundColor);
				itemLabel.setBorder(SelectedItemBorder);
			} else {
				itemLabel.setForeground(ForegroundColor);
				itemLabel.setBackground(BackgroundColor);
				itemLabel.setBorder(ItemBorder);
			}
			// Runs last, so anything an override sets on the label wins over the defaults above.
			getAdvancedIcon(itemLabel, currentItem, selected, expanded, row, hasFocus);
			return itemLabel;
		}
		
		/**
		 * Override me to customize the rendered item label.
		 */
		public void getAdvancedIcon(JLabel currentItem, DefaultMutableTreeNode node, boolean selected, boolean expanded, int row, boolean hasFocus) {
		}
	}
	/**
	 * Casts hold only while the model is a DefaultTreeModel with a DefaultMutableTreeNode root.
	 */
	public DefaultMutableTreeNode getRoot(){
		return (DefaultMutableTreeNode) getModel().getRoot();
	}
	public DefaultTreeModel getTreeModel(){
		return (DefaultTreeModel) getModel();
	}
	public void insertNewChild(DefaultMutableTreeNode node) {
	insertNewChild(node, getRoot(), true);
	}
	public void insertNewChild(DefaultMutableTreeNode node, DefaultMutableTreeNode parent) {
	insertNewChild(node, parent, true);
	}
	public void insertNewChild(DefaultMutableTreeNode node, DefaultMutableTreeNode parent, boolean expnsel) {
	// Under the root the new node goes to index 1, after the first child; under any other parent
	// it becomes the first child. For example, a root with children A and B ends up as A, new, B.
	int position = parent.equals(getRoot()) ? 1 : 0;
	getTreeModel().insertNodeInto(node, parent, position);
	// Reports the whole subtree of parent as changed, so the view rebuilds it; expnsel then
	// reopens the path to the new node and selects it.
	getTreeModel().nodeStructureChanged(parent);
	if (expnsel) {
	expandTo(node, true);
	selectNode(node);
	}
	}
	public void removeSelectedChild() {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode)getLastSelectedPathComponent();
	// The root has no parent to be removed from.
	if (node != null && node.getParent() != null) {
	removeChild(node);
	}
	}
	/**
	 * The root is passed as parent, so the refresh, expansion and selection after removal target
	 * the root whatever the node's real parent was.
	 */
	public void removeChild(DefaultMutableTreeNode node) {
	removeChild(node, getRoot(), true);
	}
	public void removeChild(DefaultMutableTreeNode node, DefaultMutableTreeNode parent) {
	removeChild(node, parent, true);
	}
	/**
	 * The node is detached first; the parent is then expanded and selected in its place.
	 */
	public void removeChild(DefaultMutableTreeNode node, DefaultMutableTreeNode parent, boolean expnsel) {
	// DefaultTreeModel.removeNodeFromParent throws IllegalArgumentException for a node without a
	// parent.
	getTreeModel().removeNodeFromParent(node);
	getTreeModel().nodeStructureChanged(parent);
	if (expnsel) {
	expandTo(parent, true);
	selectNode(parent);
	}
	}
	/**
	 * Builds the path root-first by inserting each ancestor at index 0: node C under B under root
	 * A gives [A, B, C].
	 */
	public void selectNode(TreeNode node) {
		TreeNode parent = node;
			ArrayList<TreeNode> nodes = new ArrayList<TreeNode>();
			nodes.add(node);
			while ((parent = parent.getParent()) != null) {
				nodes.add(0, parent);
			}
			setSelectionPath(new TreePath(nodes.toArray(new Object[0])));
			
	}
	public void expandTo(TreeNode node, boolean expand) {
			TreeNode parent = node;
				ArrayList<TreeNode> nodes = new ArrayList<TreeNode>();
				nodes.add(node);
				while ((parent = parent.getParent()) != null) {
					nodes.add(0, parent);
				}
				// Works from the full path toward the root, dropping the last element each round:
				// [A, B, C], then [A, B], then [A].
				while (nodes.size() > 0) {
							if (expand) {
								expandPath(new TreePath(nodes.toArray(new Object[0])));
							} else {
								collapsePath(new TreePath(nodes.toArray(new Object[0])));
							}
					nodes.remove(nodes.size()-1);
				}
	}
	
	public void expandAll(boolean expand) {
		expandAll(new TreePath(getRoot()), expand);
	}

	/**
	 * Visits children before their parent, so every descendant path is expanded or collapsed
	 * before the path handed in; the getChildCount() test does not limit the recursion, since a
	 * count is never negative.
	 */
	public void expandAll(TreePath parent, boolean expand) {
			TreeNode node = (TreeNode)parent.getLastPathComponent();
			if (node.getChildCount() >= 0) {
					Enumeration e = node.children();
					while (e.hasMoreElements()) {
								TreeNode n = (TreeNode)e.nextElement();
								TreePath path = parent.pathByAddingChild(n);
								expandAll(path, expand);
					}
			}
			if (expand) {
				expandPath(parent);
			} else {
				collapsePath(parent);
			}
	}

	
}
