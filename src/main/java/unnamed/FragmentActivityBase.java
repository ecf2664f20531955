package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * The AppCompat activity every screen of the app is built on (through AbstractDIActivity). It gives
 * the screens the support fragment manager, the support action bar and the AppCompat theme
 * attributes.
 */
public abstract class FragmentActivityBase extends AppCompatActivity {
}
