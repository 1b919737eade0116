// Stand-in for the Bmob SDK's BmobQuery: findObjects reads the store (<store>store.json, an object
// mapping table name -> array of records), keeps the records equal to every where-condition, sorts
// them by the order keys, applies skip then limit, builds the beans with Gson and reports on the
// main thread. The table is the simple name of the listener's type argument.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the Bmob SDK, which sends each query to the Bmob cloud, nothing is sent to that service
 * here: every findObjects call starts its own thread, fetches the whole store again, and filters,
 * sorts and pages the records in memory before posting done to the main thread. When the store
 * cannot be read or its JSON has the wrong shape, done gets a null list and a BmobException
 * carrying one of the two local codes below, or the HTTP status as its code.
 */
public class BmobQuery<T> {
    private static final int CODE_UNREADABLE = 9016;
    private static final int CODE_BAD_STORE = 9015;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private int limit = -1;
    private int skip = 0;
    private final Map<String, Object> where = new LinkedHashMap<>();
    private String order;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void addWhereEqualTo(String key, Object value) {
        where.put(key, value);
    }

    /**
     * Comma separated keys; a "-" prefix sorts that key descending, e.g. "-createdAt".
     */
    public void order(String keys) {
        this.order = keys;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        final Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<T> list = null;
                BmobException error = null;
                try {
                    list = find(type, readStore());
                } catch (BmobException e) {
                    error = e;
                }
                final List<T> result = list;
                final BmobException e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.done(result, e);
                    }
                });
            }
        }).start();
    }

    private static String readStore() throws BmobException {
        String location = Bmob.getStoreUrl() + "store.json";
        try {
            if (location.startsWith("http://") || location.startsWith("https://")) {
                Request request = new Request.Builder().url(location).build();
                try (Response response = HTTP.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new BmobException(response.code(), "HTTP " + response.code() + " reading " + location);
                    }
                    return response.body().string();
                }
            }
            File file = location.startsWith("file:") ? new File(URI.create(location)) : new File(location);
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new BmobException(CODE_UNREADABLE, "Cannot read " + location + ": " + e);
        }
    }

    private List<T> find(Class<T> type, String store) throws BmobException {
        Gson gson = new Gson();
        try {
            JsonElement table = JsonParser.parseString(store).getAsJsonObject().get(type.getSimpleName());
            List<JsonObject> records = new ArrayList<>();
            if (table != null) {
                for (JsonElement element : table.getAsJsonArray()) {
                    JsonObject record = element.getAsJsonObject();
                    if (matches(record, gson)) {
                        records.add(record);
                    }
                }
            }
            if (order != null) {
                Collections.sort(records, comparator(order.split(",")));
            }
            int from = Math.min(skip, records.size());
            int to = limit < 0 ? records.size() : Math.min(records.size(), from + limit);
            List<T> list = new ArrayList<>();
            for (JsonObject record : records.subList(from, to)) {
                list.add(gson.fromJson(record, type));
            }
            return list;
        } catch (JsonParseException | IllegalStateException e) {
            throw new BmobException(CODE_BAD_STORE, "Bad store data: " + e.getMessage());
        }
    }

    private boolean matches(JsonObject record, Gson gson) {
        for (Map.Entry<String, Object> condition : where.entrySet()) {
            if (!gson.toJsonTree(condition.getValue()).equals(record.get(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static Comparator<JsonObject> comparator(final String[] keys) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                for (String key : keys) {
                    key = key.trim();
                    boolean descending = key.startsWith("-");
                    if (descending) {
                        key = key.substring(1);
                    }
                    int c = compareValues(a.get(key), b.get(key));
                    if (c != 0) {
                        return descending ? -c : c;
                    }
                }
                return 0;
            }
        };
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        switch (rankA) {
            case 1:
                return Boolean.compare(a.getAsBoolean(), b.getAsBoolean());
            case 2:
                return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
            case 3:
                return a.getAsString().compareTo(b.getAsString());
            default:
                return 0;
        }
    }

    /**
     * 0 missing or null, 1 boolean, 2 number, 3 string, 4 object or array (kept in place).
     */
    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        if (!e.isJsonPrimitive()) {
            return 4;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? 1 : p.isNumber() ? 2 : 3;
    }
}
