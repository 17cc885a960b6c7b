// Stand-in for the device's media store (the system MediaProvider behind authority "media"), which
// Robolectric does not have: it serves MediaStore's images, video and audio tables over the real
// files in one folder (searched recursively, grouped into buckets by their parent folder), answers
// insert (a new file under Pictures/, Movies/ or Music/), delete and openFile, and reads
// durations with Debian's ffprobe. Registered for authority "media" by the host (standin.media.MediaHost
// under src/test/java) the way a device registers its provider.
package standin.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "bucket_id", "bucket_display_name",
            "datetaken", "date_added", "date_modified", "mime_type", "_size", "duration"};

    private static final Map<String, String> IMAGE_TYPES = types("jpg=image/jpeg", "jpeg=image/jpeg", "png=image/png",
            "webp=image/webp", "gif=image/gif", "bmp=image/bmp");
    private static final Map<String, String> VIDEO_TYPES = types("mp4=video/mp4", "3gp=video/3gpp", "mkv=video/x-matroska",
            "webm=video/webm", "mov=video/quicktime", "m4v=video/mp4");
    private static final Map<String, String> AUDIO_TYPES = types("mp3=audio/mpeg", "m4a=audio/mp4", "aac=audio/aac",
            "wav=audio/x-wav", "ogg=audio/ogg", "flac=audio/flac", "amr=audio/amr");

    public final File root;
    private final Map<String, Long> ids = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();
    private long nextId = 1;

    public MediaStoreProvider(File root) {
        this.root = root;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static Map<String, String> types(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (String pair : pairs) {
            String[] kv = pair.split("=");
            map.put(kv[0], kv[1]);
        }
        return map;
    }

    /** "images", "video" or "audio" for a MediaStore uri such as content://media/external/audio/media[/id]. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 3 && "media".equals(segments.get(2))) {
            String table = segments.get(1);
            if (table.equals("images") || table.equals("video") || table.equals("audio")) {
                return table;
            }
        }
        // Only the images, video and audio media tables are served, so other media uris, such as
        // the files table, throw here although Android's media provider answers them.
        throw new IllegalArgumentException("Unknown media uri " + uri);
    }

    private static long itemId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() >= 4 ? Long.parseLong(segments.get(3)) : -1;
    }

    private static Map<String, String> typesOf(String table) {
        return table.equals("images") ? IMAGE_TYPES : table.equals("video") ? VIDEO_TYPES : AUDIO_TYPES;
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The folder's files of one table, in path order, each with a stable id. */
    private synchronized Map<Long, File> scan(String table) {
        List<File> found = new ArrayList<>();
        collect(root, typesOf(table), found);
        Collections.sort(found);
        Map<Long, File> rows = new LinkedHashMap<>();
        for (File file : found) {
            Long id = ids.get(file.getAbsolutePath());
            if (id == null) {
                id = nextId++;
                ids.put(file.getAbsolutePath(), id);
            }
            rows.put(id, file);
        }
        return rows;
    }

    private static void collect(File dir, Map<String, String> types, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, types, out);
            } else if (types.containsKey(extension(file)) && file.length() > 0) {
                out.add(file);
            }
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        File file = scan(table(uri)).get(itemId(uri));
        if (file == null) {
            // a row just inserted has no bytes yet
            for (Map.Entry<String, Long> entry : ids.entrySet()) {
                if (entry.getValue() == itemId(uri)) {
                    return new File(entry.getKey());
                }
            }
            throw new FileNotFoundException("No media row " + uri);
        }
        return file;
    }

    /** Length in milliseconds, read with ffprobe (cached per file and modification time). */
    private synchronized long durationMs(File file) {
        String key = file.getAbsolutePath() + "@" + file.lastModified();
        Long cached = durations.get(key);
        if (cached == null) {
            cached = probeDurationMs(file);
            durations.put(key, cached);
        }
        return cached;
    }

    public static long probeDurationMs(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath())
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String line;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                line = reader.readLine();
            }
            process.waitFor();
            return line == null || line.trim().isEmpty() || line.contains("N/A") ? 0 : Math.round(Double.parseDouble(line.trim()) * 1000d);
        } catch (Exception e) {
            return 0;
        }
    }

    private Object[] row(String table, long id, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File parent = file.getParentFile();
        long modified = file.lastModified();
        return new Object[]{id, file.getAbsolutePath(), name, dot < 0 ? name : name.substring(0, dot),
                parent == null ? 0 : parent.getAbsolutePath().hashCode(), parent == null ? null : parent.getName(),
                modified, modified / 1000, modified / 1000, typesOf(table).get(extension(file)), file.length(),
                table.equals("images") ? null : durationMs(file)};
    }

    /**
     * Selection and selectionArgs are ignored, so every row of the table (or the one id) comes
     * back, whereas Android's media provider applies them as an SQL WHERE clause.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        long only = itemId(uri);
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<Long, File> entry : scan(table).entrySet()) {
            if (only < 0 || entry.getKey() == only) {
                rows.add(row(table, entry.getKey(), entry.getValue()));
            }
        }
        sort(rows, sortOrder);
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        List<String> all = Arrays.asList(COLUMNS);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // A projection column outside COLUMNS gives null here, while Android's media
                // provider rejects an unknown column with an exception.
                int index = all.indexOf(columns[c]);
                values[c] = index < 0 ? null : row[index];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** ORDER BY of the form "col [ASC|DESC], ..." over the table's columns. */
    private static void sort(List<Object[]> rows, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) {
            return;
        }
        Comparator<Object[]> comparator = null;
        for (String term : sortOrder.split(",")) {
            String[] words = term.trim().split("\\s+");
            final int index = Arrays.asList(COLUMNS).indexOf(words[0]);
            // Unknown sort columns are skipped, and anything beyond a column name and ASC/DESC is
            // ignored. Android's media provider instead hands the order to SQLite, which rejects
            // an unknown column.
            if (index < 0) {
                continue;
            }
            Comparator<Object[]> next = new Comparator<Object[]>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(Object[] a, Object[] b) {
                    Object x = a[index];
                    Object y = b[index];
                    if (x == null || y == null) {
                        return x == null ? (y == null ? 0 : -1) : 1;
                    }
                    return ((Comparable) x).compareTo(y);
                }
            };
            if (words.length > 1 && words[1].equalsIgnoreCase("DESC")) {
                next = next.reversed();
            }
            comparator = comparator == null ? next : comparator.thenComparing(next);
        }
        if (comparator != null) {
            rows.sort(comparator);
        }
    }

    /**
     * Only a uri with an item id yields a type here, and a table uri gives null. Android's media
     * provider returns a vnd.android.cursor.dir type for a table uri.
     */
    @Override
    public String getType(Uri uri) {
        try {
            File file = fileFor(uri);
            return typesOf(table(uri)).get(extension(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        String mime = values == null ? null : values.getAsString("mime_type");
        String extension = null;
        for (Map.Entry<String, String> entry : typesOf(table).entrySet()) {
            if (entry.getValue().equals(mime) && (extension == null || entry.getKey().length() == 3)) {
                extension = entry.getKey();
            }
        }
        if (extension == null) {
            extension = table.equals("images") ? "jpg" : table.equals("video") ? "mp4" : "mp3";
        }
        String name = values == null ? null : values.getAsString("_display_name");
        if (name == null) {
            name = values == null ? null : values.getAsString("title");
        }
        if (name == null) {
            name = String.valueOf(System.currentTimeMillis());
        }
        name = name.replace('/', '_');
        File dir = new File(root, table.equals("images") ? "Pictures" : table.equals("video") ? "Movies" : "Music");
        dir.mkdirs();
        File file = new File(dir, name + "." + extension);
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, name + "_" + n + "." + extension);
        }
        try {
            if (!file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        long id = nextId++;
        ids.put(file.getAbsolutePath(), id);
        return ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/external/" + table + "/media"), id);
    }

    /**
     * Always returns 0 without touching any file, unlike Android's media provider, which writes
     * the values to the matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // nothing the app does updates a row
        return 0;
    }

    /**
     * Selection is ignored, and a table uri without an id deletes nothing here. Android's media
     * provider deletes every row the selection matches.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            File file = fileFor(uri);
            ids.remove(file.getAbsolutePath());
            return file.delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }
}
