package gui;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * <p>Ein sortierbares Tabellen Modell</p>
 */
public class SortableTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 5690973161985894571L;
	
	/**
	 * -1 means no column has been sorted yet.
	 */
	private int lastSelectedColumn = -1;   
	public boolean[] sortColumnDesc; //z.B. false für Columns 0 ... (n-1)
	
	public SortableTableModel(Object[][] rowData, Object[] headers) {
		super(rowData, headers);
		// One direction flag per header, all false, so the first sort of any column is ascending.
		sortColumnDesc = new boolean[headers.length];
	}

	public void sortByColumn(final int clm){
		lastSelectedColumn = clm;    // Spaltenindex merken
		Collections.sort(dataVector, new Comparator(){
     
			// Methode zum Vergleich der Rows in dataVector
			public int compare(Object o1, Object o2) {
					Vector v1 = (Vector) o1;
					Vector v2 = (Vector) o2;
					int size1 = v1.size();
					 
					// A row shorter than the requested column makes the whole sort fail.
					if(clm >= size1){
						throw new IllegalArgumentException("max column idx: " + size1);
					}
     
					Comparable c1 = (Comparable)v1.get(clm); 
					Comparable c2 = (Comparable)v2.get(clm);
					// An empty cell compares as empty text.
					String t1 = c1 == null ? "" : c1.toString();
					String t2 = c2 == null ? "" : c2.toString();
     
					int cmp = 0;
					boolean isString = true;
     
					
					//...check auf int - Wert
					try{
						Integer i1 = Integer.parseInt(t1);
						Integer i2 = Integer.parseInt(t2);
						cmp = i1.compareTo(i2);
						isString = false;
					}catch(NumberFormatException nfe){
					}
					
					//... check auf long - Wert            
					try{
						Long l1 = Long.parseLong(t1);
						Long l2 = Long.parseLong(t2);
						cmp = l1.compareTo(l2);
						isString = false;
					}catch(NumberFormatException nfe){
					}
					
					//... double - Wert          
					try{
						Double d1 = Double.parseDouble(t1);
						Double d2 = Double.parseDouble(t2);
						cmp = d1.compareTo(d2);
						isString = false;
					}catch(NumberFormatException nfe){
					}
     
					//... check auf Date - Wert
					if(c1 instanceof Date && c2 instanceof Date){
						Date d1 = (Date)c1;
						Date d2 = (Date)c2;
						cmp = d1.compareTo(d2);
						isString = false;
					}
     
					//...String-Value oder ungültiges Objekt
					if (isString == true) {
						//... ist dann String (oder ungültiges Obj. -> toString())
						String s1 = prepairForCompare(t1);
						String s2 = prepairForCompare(t2);
						// Numbers sort before text, so a column holding both keeps one consistent order.
						cmp = isNumber(t1) ? -1 : isNumber(t2) ? 1 : s1.compareTo(s2);
					}
     
					if (sortColumnDesc[clm]) {
						cmp *= -1;   //die Richtung umkehren            
					}
					return cmp;
			}
		});
		// Toggled after sorting, so calling twice on one column gives ascending, then descending.
		sortColumnDesc[clm] = !sortColumnDesc[clm]; //...für nächstes Sortieren umkehren
	}

	private boolean isNumber(String s){
		try{
			Double.parseDouble(s);
			return true;
		}catch(NumberFormatException nfe){
			return false;
		}
	}

    //Zwischenursache    -     Unschönheit wegen Spezialzeichen für 
    //   deutsche Umlaute. Diese sonst nicht sortierbar 
    private String prepairForCompare(Object o){
    	// Lower-cases and folds umlauts, e.g. "Äpfel" becomes "apfel" and sorts among the a's.
    	return o.toString().toLowerCase().replace('ä', 'a'). 
    						replace('ö', 'o'). 
                            replace('ü', 'u'). 
                            replace('ß', 's'); 
    }      
	public int getLastSelectedColumn() {
		return lastSelectedColumn;
	}
}
