// Stand-in for Realm's io.realm.internal.ImplicitTransaction: the in-memory tables by name.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps tables by name, creating each on first request.
 */
public class ImplicitTransaction {

    private final Map<String, Table> tables = new HashMap<String, Table>();

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        if (!tables.containsKey(name)) {
            tables.put(name, new Table(name));
        }
        return tables.get(name);
    }

    public String getPath() {
        return "memory:default.realm";
    }
}
