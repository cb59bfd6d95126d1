// Stand-in for the JSON mapper: hands on to com.google.gson.Gson.
package d7;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class f_2 {
    private final Gson gson = new Gson();

    public Object i(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String r(Object value) {
        return gson.toJson(value);
    }
}
