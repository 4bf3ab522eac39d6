// Stand-in for Realm's io.realm.annotations.PrimaryKey: marks a model's key field; the proxies
// declare the key themselves.
package io.realm.annotations;

/**
 * Has no field-only target, so it compiles on any element, unlike Realm's annotation.
 */
public @interface PrimaryKey {
}
