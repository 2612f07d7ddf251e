/*
 * Holds an implementation definition as a plain string, which toString returns unchanged; the
 * no-argument constructor leaves it null.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class ImplementationDef extends org.omg.CORBA.ImplementationDef{
        public ImplementationDef() {
        }
    public ImplementationDef(String impl_def){
        _impl_def = impl_def;
    }

        public String toString()    {
            return _impl_def;
        }
  
        private String _impl_def;
}
