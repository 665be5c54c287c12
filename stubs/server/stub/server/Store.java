// Stand-in for the app's shop server, which can't be had here: its in-memory data, one per server.
package stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Seeded from the data files under {@code /data/} on the class path (stubs/server/data). Tests may
 * read and change the public fields directly; endpoints run while holding this object's lock.
 */
public final class Store {
    public final List<User> users = new ArrayList<>(Arrays.asList(load("users.json", User[].class)));
    public final Settings settings = load("settings.json", Settings.class);
    /** uid → the push device token the app registered for that user. */
    public final Map<String, String> deviceTokens = new LinkedHashMap<>();
    /** image name ("up-1001.jpg") → uploaded file, served at /img/<name>. */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    private long nextId = 1000;

    /** Reads {@code /data/<file>} from the class path with Gson. */
    public static <T> T load(String file, Type type) {
        try (InputStream in = Store.class.getResourceAsStream("/data/" + file)) {
            if (in == null) throw new IllegalStateException("seed file /data/" + file + " not on the class path");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return ShopServer.GSON.fromJson(r, type);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /data/" + file, e);
        }
    }

    /** A fresh number for anything the server creates (ids, names). */
    public synchronized long nextId() { return ++nextId; }

    public User user(String uid) {
        for (User u : users) if (u.uid.equals(uid)) return u;
        return null;
    }

    /** The user with this phone number or user name, or null. */
    public User findUser(String phoneOrName) {
        for (User u : users) {
            if (phoneOrName != null && (phoneOrName.equals(u.phone) || phoneOrName.equals(u.username))) return u;
        }
        return null;
    }

    /** Gives the user a new token (logging them in) and returns it. */
    public String issueToken(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** Sets the version the /android check reports as the latest. */
    public void setLatestVersion(String version, String downloadaddress, String message) {
        settings.android.version = version;
        settings.android.downloadaddress = downloadaddress;
        settings.android.message = message;
    }

    public static final class User {
        public String uid;
        public String phone;
        public String username;
        public String password;
        public String nickname;
        public String avatar;   // image name, served under /img/
        public String token;    // "" or null while logged out
    }

    public static final class Settings {
        /** Latest Android release, answered by /android. */
        public Version android;
        /** Image name answered by /start-chart (the boot image the app shows on its next launch). */
        public String bootImage;
    }

    public static final class Version {
        public String version;          // compared part by part with "<versionName>.<versionCode>"
        public String downloadaddress;  // absolute, or "/..." relative to the server root
        public String message;          // release notes
    }

    public static final class Upload {
        public final String id;
        public final String name;
        public final String uid;
        public final int type;          // UploadReq.type: 2 bbs, 3 pet avatar, 4 diary, 5 user avatar, 8 circle
        public final byte[] bytes;

        public Upload(String id, String name, String uid, int type, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.uid = uid;
            this.type = type;
            this.bytes = bytes;
        }

        /** File extension from the first bytes: the app re-encodes pictures as JPEG. */
        static String extension(byte[] b) {
            if (b.length > 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "jpg";
            if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
            return "bin";
        }

        String contentType() {
            return name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        }
    }
}
