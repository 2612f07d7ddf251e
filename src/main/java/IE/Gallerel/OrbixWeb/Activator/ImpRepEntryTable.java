/*
 * A HashTable of ImpRepEntry values; get casts what is stored, so a value of another type under
 * the key throws ClassCastException.
 */
package IE.Gallerel.OrbixWeb.Activator;

public class ImpRepEntryTable extends HashTable {
    public ImpRepEntry get(String key) {
        return (ImpRepEntry) super.get(key);
    }
}
