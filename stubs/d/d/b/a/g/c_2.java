// Stand-in for Google Fit's FitnessOptions (com.google.android.gms.fitness.FitnessOptions), under the
// shrunk names SettingsActivity calls: c_2.b() the builder, a_2.a(DataType, access) addDataType,
// a_2.a() build, c_2.a() the scopes the options imply.
package d.d.b.a.g;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public final class c_2 implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final List<Scope> scopes;

    private c_2(List<Scope> scopes) {
        this.scopes = scopes;
    }

    /** builder */
    public static a_2 b() {
        return new a_2();
    }

    /** The scopes these options ask for: one per data type and access. */
    public List<Scope> a() {
        return new ArrayList<>(scopes);
    }

    public static final class a_2 {
        private final List<Scope> scopes = new ArrayList<>();

        /** addDataType */
        public a_2 a(DataType dataType, int access) {
            scopes.add(new Scope("fitness." + dataType.getName()
                    + (access == ACCESS_WRITE ? ".write" : ".read")));
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(scopes);
        }
    }
}
