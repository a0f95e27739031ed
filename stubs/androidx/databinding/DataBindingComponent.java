// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// (databinding-runtime is not served here). No binding adapters are generated, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
