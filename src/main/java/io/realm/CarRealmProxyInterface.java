/*
 * Getter and setter contract for the four Car fields, implemented by CarRealmProxy and reached
 * through casts in its static copy and JSON helpers.
 */
package io.realm;

import ru.alnonor.ZeroTo100.Models.Result;

public interface CarRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<Result> realmGet$scores();
    public void realmSet$scores(RealmList<Result> value);
    public Float realmGet$bestScore();
    public void realmSet$bestScore(Float value);
}
