package main.data;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A template file (.tple): its property sets, the two hashes and the string table. Saving writes
 * the bytes that were read before the string table, with every value and both hashes written at
 * their positions, then the string table anew.
 */
public class TPLE_File {

    private File file;
    /**
     * The bytes before the string table, as read.
     */
    private byte[] head;
    private List<TPLE_String> strings = new ArrayList<TPLE_String>();
    /**
     * The indexed string table: an entry e names strings[slots[e]]. Null where the file has none
     * and an entry is the string index itself.
     */
    private int[] slots = null;
    private List<TPLE_Class> classes = new ArrayList<TPLE_Class>();
    /**
     * The Item-Hash and the Haendler-Hash: the first 16 bytes of the GUIDs of headers 0 and 1.
     */
    private byte[][] hashes = new byte[2][16];
    private int[] hashPositions = new int[2];

    /**
     * Reads a template file
     *
     * @param file the file to read
     * @throws IllegalArgumentException if the file can't be read or is not a template
     */
    public TPLE_File(File file) {
        this.file = file;
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // Arrays.copyOf pads a file shorter than 8 bytes with zeros, so such a file fails this
            // check.
            if (!"GENOMFLE".equals(new String(Arrays.copyOf(data, 8), StandardCharsets.ISO_8859_1))) {
                throw new IllegalArgumentException("wrong magic");
            }
            // This is an absolute read of the table offset at byte 10, so it leaves the position
            // untouched.
            int tableOffset = in.getInt(10);
            // Save rewrites everything from the table offset on, so the string table may change
            // length.
            head = Arrays.copyOf(data, tableOffset);
            // DEADBEEF and a byte 1 precede the string count.
            in.position(tableOffset + 5);
            int count = in.getInt();
            for (int i = 0; i < count; i++) {
                // Lengths are unsigned 16-bit. The mask keeps those above 32767 from going
                // negative.
                byte[] text = new byte[in.getShort() & 0xFFFF];
                in.get(text);
                strings.add(new TPLE_String(i, new String(text, StandardCharsets.ISO_8859_1)));
            }
            // Reading returns to the header area. A non-zero byte at 26 means an indexed string
            // table follows.
            in.position(26);
            if (in.get() != 0) {
                slots = new int[in.getInt()];
                for (int k = 0; k < slots.length; k++) {
                    slots[k] = in.getShort() & 0xFFFF;
                }
            }
            in.getInt();
            int headers = in.getInt();
            for (int h = 0; h < headers; h++) {
                readHeader(in, h);
            }
        } catch (IOException | RuntimeException e) {
            // Buffer underflows and bad positions end here too, so every parse failure reaches the
            // caller as IllegalArgumentException.
            throw new IllegalArgumentException("Not a template file: " + file, e);
        }
    }

    private void readHeader(ByteBuffer in, int header) {
        int version = in.getShort();
        // the file name's entry, then the GUID
        skip(in, 2);
        if (header < hashes.length) {
            hashPositions[header] = in.position();
            // This absolute get copies the 16 hash bytes while the position stays at the GUID,
            // which the next skip passes.
            in.get(in.position(), hashes[header]);
        }
        skip(in, 20 + 8);
        boolean reference = in.get() != 0;
        if (reference) {
            skip(in, 20);
        }
        // f32, u16, u8, the entity name's entry, 2 matrices, 3 boxes, f32, bool, bool
        skip(in, 4 + 2 + 1 + 2 + 128 + 72 + 4 + 1 + 1);
        // These are fields that later versions add. For example, version 61 skips 4 + 4 + 1 + 4 =
        // 13 more bytes.
        skip(in, (version >= 40 ? 4 : 0) + (version >= 56 ? 4 : 0) + (version >= 58 ? 1 : 0)
                + (version >= 61 ? 4 : 0) + (version >= 62 ? 2 : 0));
        // A reference header has no count and no sets.
        int sets = reference ? 0 : in.getInt();
        for (int s = 0; s < sets; s++) {
            readClass(in);
        }
    }

    private void readClass(ByteBuffer in) {
        // version and size, then the class name; the fixed bytes around its second entry follow
        skip(in, 6);
        TPLE_Class tpleClass = new TPLE_Class(this, entry(in.getShort()));
        skip(in, 6 + 2 + 5);
        int version = in.getShort() & 0xFFFF;
        int size = in.getInt();
        // The end is taken right after the size field, so the jump at the end lands right however
        // much of the body was read.
        int end = in.position() + size;
        if (version == 1) {
            skip(in, 2);
        }
        // Version 1 also passes this check, so it skips 22 bytes in all.
        if (version <= 0x51) {
            skip(in, 20);
        }
        skip(in, 2);
        int count = in.getInt();
        for (int i = 0; i < count; i++) {
            TPLE_Value value = new TPLE_Value(tpleClass);
            value.setName(entry(in.getShort()));
            value.setType(entry(in.getShort()));
            skip(in, 2);
            byte[] bytes = new byte[in.getInt()];
            // Save copies the value's bytes back over the file from this position, as many bytes
            // as the value then holds.
            value.setPosition(in.position());
            in.get(bytes);
            value.setValue(bytes);
            if (value.isString()) {
                // A string value holds its entry in its first two bytes. It shares the table's
                // object, so a new text shows here too.
                value.setString(entry((int) Converter.UInt16ToLong(bytes)));
            }
            tpleClass.getValues().add(value);
        }
        // The class-specific bytes up to the end are not read; DEADC0DE follows them.
        in.position(end + 4);
        classes.add(tpleClass);
    }

    /**
     * @param entry an entry as stored, of which the low 16 bits count
     * @return the string it names
     */
    private TPLE_String entry(int entry) {
        // getShort is signed, so a stored FFFF arrives as -1 and becomes 65535 here.
        int e = entry & 0xFFFF;
        return strings.get(slots == null ? e : slots[e]);
    }

    private static void skip(ByteBuffer in, int count) {
        // A position past the limit throws IllegalArgumentException, which the constructor wraps.
        in.position(in.position() + count);
    }

    /**
     * @return a tree whose root carries the file name, with one node per property set
     */
    public DefaultTreeModel getTreeModel() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(file.getName());
        for (TPLE_Class tpleClass : classes) {
            root.add(new DefaultMutableTreeNode(tpleClass));
        }
        return new DefaultTreeModel(root);
    }

    /**
     * @return the first 16 bytes of the GUID of entity header 0, written back on save
     */
    public byte[] getItemHash() {
        // The array itself is returned, so changes to its bytes are saved.
        return hashes[0];
    }

    /**
     * @return the first 16 bytes of the GUID of entity header 1, written back on save
     */
    public byte[] getHaendlerHash() {
        return hashes[1];
    }

    /**
     * Gives a string-table entry a new text, which every value that names it shows
     *
     * @param index the index in the string table
     * @param text  the new text
     */
    public void newStringValue(int index, String text) {
        strings.get(index).setValue(text);
    }

    /**
     * Writes to the file last read or saved
     */
    public void save() {
        // The head is cloned so it stays as read, and every save starts from it.
        byte[] body = head.clone();
        for (TPLE_Class tpleClass : classes) {
            for (TPLE_Value value : tpleClass.getValues()) {
                System.arraycopy(value.getValue(), 0, body, (int) value.getPosition(), value.getValue().length);
            }
        }
        for (int h = 0; h < hashes.length; h++) {
            System.arraycopy(hashes[h], 0, body, hashPositions[h], hashes[h].length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(body);
        // The table still begins at head.length, so the offset stored at byte 10 stays valid.
        out.writeBytes(Converter.longToUInt32(0xDEADBEEFL));
        out.write(1);
        out.writeBytes(Converter.longToUInt32(strings.size()));
        for (TPLE_String string : strings) {
            // This uses the same charset as reading, so unchanged texts keep their bytes.
            byte[] text = string.getValue().getBytes(StandardCharsets.ISO_8859_1);
            out.writeBytes(Converter.longToUInt16(text.length));
            out.writeBytes(text);
        }
        try {
            // This replaces the whole content of the file.
            Files.write(file.toPath(), out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes to another file, which later calls of save write too
     *
     * @param file the file to write
     */
    public void saveAs(File file) {
        // The file is set before saving, so it stays set even if the write fails.
        this.file = file;
        save();
    }
}
