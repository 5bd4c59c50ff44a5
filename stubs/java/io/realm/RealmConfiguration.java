// Stand-in for Realm's RealmConfiguration: the settings of the store that
// Realm.getDefaultInstance returns. The store lives in memory only, so there is nothing to
// migrate and no setting has an effect.
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder() {
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
