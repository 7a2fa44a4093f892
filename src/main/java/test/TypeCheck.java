/*
 * Gathers every .tple file under a path, reads a list of length-prefixed strings from each, and
 * prints each distinct string once, sorted. The strings map counts how often each value occurs,
 * and the types list holds each value the first time it is seen.
 */
package test;

import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.data.Converter;

public class TypeCheck {

	byte[] Bit16 = new byte[2];
	byte[] Bit32 = new byte[4];
	List<File> tpleFiles = new ArrayList<File>();
	List<String> types = new ArrayList<String>();
	Map<String, Integer> strings = new HashMap<String, Integer>();
	
	public void check(File path){
		read(path);
		for(File f:tpleFiles){
			readStructure(f);
		}
		Collections.sort(types);
		for(String type:types)
			System.out.println(type);
	}
	
	private void readStructure(File f){
		try(RandomAccessFile raf = new RandomAccessFile(f, "r")){
			// The 4-byte unsigned value at byte 10 gives a position, and the string list starts 9
			// bytes past it; for a value of 100, reading begins at byte 109.
			raf.seek(10);
			raf.read(Bit32);
			long point = Converter.UInt32ToLong(Bit32);
			raf.seek(point + 9);
			// Each entry is a 2-byte length followed by that many bytes, each read as one char;
			// the loop stops at end of file.
			while(raf.read(Bit16) > 0){
				String value = "";
				for(int c = 0;c < Converter.UInt16ToLong(Bit16);c++)
					value+= (char)raf.readUnsignedByte(); 
				if(value.endsWith(".tple"))
					continue;
				if(strings.containsKey(value)){
					strings.put(value, strings.get(value) + 1);
				}
				else{
					strings.put(value, 1);
					types.add(value);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void read(File template){
		try{
			if(template.isDirectory()){
				// The filter also accepts directories, so the recursion goes down through all
				// subfolders.
				for(String loc:template.list(new tpleFilter())){
					read(new File(template, loc));					
				}
			}
			else{
				tpleFiles.add(template);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private class tpleFilter implements FilenameFilter{
		public boolean accept(File dir,String name){
			if(new File(dir, name).isDirectory())
				return true;
			if(name.endsWith(".tple"))
				return true;
			return false;
		}
	}
	
}
