// Stand-in for Realm's io.realm.RealmFieldType: the column types this app's models use.
package io.realm;

/**
 * Only three constants, where Realm's enum also has INTEGER, BOOLEAN, DATE and others.
 */
public enum RealmFieldType {
    STRING, FLOAT, LIST
}
