/*
 * Shows the favorite people of one list type in a RecyclerView. Its arguments give the type and a
 * webinar flag. onViewCreated takes the activity-scoped FavoritePersonViewModel and observes its
 * persons list through a ChangeObserver of kind 0, which sorts each list and installs a new
 * ParticipantAdapter. That adapter's UserSelectionListener reads fragmentType, isWebinar and
 * viewModel back from this fragment.
 */
package lormevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class FavoritePersonFragment extends Fragment {


    public static final int FALLBACK_TYPE = 0;

    /**
     * Stays null when the fragment has no arguments; a bundle without TYPE_FRAGMENT reads as 0.
     */
    public Integer fragmentType;

    public FavoritePersonViewModel viewModel;

    /**
     * False unless the arguments carry is_webinar as true; UserSelectionListener uses it to decide
     * whether speakers can be contacted.
     */
    public boolean isWebinar;

    public LinkedHashMap cache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.fragmentType = (Integer) args.getInt("TYPE_FRAGMENT");
            this.isWebinar = args.getBoolean("is_webinar");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        cache.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_favorite_person, container, false);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        RecyclerView participantRV =
                (RecyclerView) view.findViewById(
                        R.id.favoritePersonRV
                );
        // Scoped to the activity, so every fragment of that activity asking for this class gets
        // the same instance and the same persons list.
        ViewModelProvider viewModelStore = new ViewModelProvider(this.requireActivity());
        this.viewModel = (FavoritePersonViewModel) viewModelStore.get(FavoritePersonViewModel.class);
        FavoritePersonViewModel participantsViewModel = this.viewModel;
        Observer observer;
        if (participantsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            observer = new ChangeObserver(participantRV, this, 0);
            // Observed on the view lifecycle, so updates stop once this fragment's view is
            // gone.
            participantsViewModel.persons.observe(this.getViewLifecycleOwner(), observer);
        }
    }
}
