package main.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One property set of a template file, shown as a node of the tree, with its values in file order.
 */
public class TPLE_Class {

    private TPLE_File parent;
    private TPLE_String name;
    private List<TPLE_Value> values = new ArrayList<TPLE_Value>();

    /**
     * Constructor
     *
     * @param parent the file that holds the set
     * @param name   the class name, e.g. gCItem_PS
     */
    TPLE_Class(TPLE_File parent, TPLE_String name) {
        this.parent = parent;
        this.name = name;
    }

    /**
     * @return the file that holds the set
     */
    public TPLE_File getParent() {
        return parent;
    }

    /**
     * @return the values in file order
     */
    public List<TPLE_Value> getValues() {
        // This is the live list, not a copy. readClass fills it through this getter.
        return values;
    }

    @Override
    public String toString() {
        // The tree nodes use this text as their label.
        return name.getValue();
    }
}
