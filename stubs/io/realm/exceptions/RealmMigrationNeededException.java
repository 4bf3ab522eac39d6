// Stand-in for Realm's io.realm.exceptions.RealmMigrationNeededException: a stored table does not
// match its model.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    /**
     * Folds the path into the message and offers no getPath, unlike Realm's exception.
     */
    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
