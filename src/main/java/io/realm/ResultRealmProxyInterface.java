/*
 * Getter and setter pairs for a Result's uuid, score and date fields.
 */
package io.realm;

public interface ResultRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public Float realmGet$score();
    public void realmSet$score(Float value);
    public String realmGet$date();
    public void realmSet$date(String value);
}
