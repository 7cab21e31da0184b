/*
 * Shopping list screen showing one of two ProductLists, standard or vegetarian, which arrive as
 * arguments and are chosen by the diet stored in PreferenceStore. The radio buttons write the
 * chosen diet back to the store and swap the adapter to the matching list. Each item's checkbox
 * state is kept in the store under an id built from the list id and the row position, so ticks
 * persist after leaving the screen.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotec.fitness.loseweightin30days.R;

import app.model.ProductList;
import app.storage.PreferenceStore;

public class ShoppingListFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    public ProductList standardProduct, vegetarianProduct;
    public PreferenceStore prefs;

    public RecyclerView productList;
    public RadioButton standardRadio, vegetarianRadio;

    public ShoppingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists arrive as Parcelable arguments; without arguments both stay null.
        if (getArguments() != null) {
            standardProduct = getArguments().getParcelable("STANDARD_PRODUCT");
            vegetarianProduct = getArguments().getParcelable("VEGETARIAN_PRODUCT");
        }

        prefs = new PreferenceStore(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);

        productList = view.findViewById(R.id.lv_products);
        standardRadio = view.findViewById(R.id.rb_standard);
        vegetarianRadio = view.findViewById(R.id.rb_vegetarian);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The radios are set before their listener is attached, so this initial state neither
        // writes the preference nor swaps the list.
        if (prefs.isStandardDiet()) {
            standardRadio.setChecked(true);
            vegetarianRadio.setChecked(false);
        } else {
            standardRadio.setChecked(false);
            vegetarianRadio.setChecked(true);
        }

        // Reads the same stored diet as the radios above, so the shown list and the checked radio
        // agree.
        adapter = new ShoppingAdapter(prefs.isStandardDiet() ? standardProduct : vegetarianProduct);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager reminderLayoutManager = new GridLayoutManager(requireContext(), 1);
        productList.setLayoutManager(reminderLayoutManager);
        productList.setAdapter(adapter);

        standardRadio.setOnCheckedChangeListener(this);
        vegetarianRadio.setOnCheckedChangeListener(this);
    }

    // A page the pager already holds was set up before the diet changed on another page: when it
    // becomes the current page it takes the stored diet (the radio's listener swaps the list).
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null && standardRadio.isChecked() != prefs.isStandardDiet()) {
            (prefs.isStandardDiet() ? standardRadio : vegetarianRadio).setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the standard radio's events are handled: its checked state means standard and its
        // unchecked state means vegetarian, while the vegetarian radio's own events fall through
        // the switch.
        switch (buttonView.getId()) {
            case R.id.rb_standard:
                if (isChecked) {
                    prefs.setStandardDiet(true);
                    adapter.updateProduct(standardProduct);
                } else {
                    prefs.setStandardDiet(false);
                    adapter.updateProduct(vegetarianProduct);
                }
                break;
        }
    }

    /**
     * Adapter for shopping list
     */
    public class ShoppingAdapter extends RecyclerView.Adapter {
        public ProductList product;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReminderViewHolder reminderViewHolder = (ReminderViewHolder) holder;
            // The row key is the list id times 100 plus the position, so list 2, row 5 gives 205;
            // each list owns the block of keys starting at its id times 100.
            int itemId = product.id * 100 + position;
            // Set from the store on every bind because a recycled row still shows the previous
            // item's state.
            reminderViewHolder.checkBox.setChecked(prefs.isShoppingOk(itemId));
            reminderViewHolder.checkBox.setText(product.items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.select_reminder_item, parent, false);
            return new ReminderViewHolder(view);
        }

        public ShoppingAdapter(ProductList product) {
            this.product = product;
        }

        /**
         * A null list is ignored and the current one is kept; otherwise a copy is shown, so later
         * changes to the fragment's list fields reach the adapter only through another call.
         */
        public void updateProduct(ProductList productList) {
            if (productList == null) {
                return;
            }

            product = new ProductList(productList);
            // notify the adapter's observers that the data changed
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return product.items.size();
        }

        public class ReminderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
            public CheckBox checkBox;

            public ReminderViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.cb_select_rm);
                // A click listener rather than a checked-change listener drives saving, so
                // setChecked during binding never writes to the store.
                checkBox.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is no longer tied to an adapter item, so there is no
                // key to update.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                if (v.getId() == R.id.cb_select_rm) {
                    int itemId = product.id * 100 + getAdapterPosition();
                    // Flips the stored value instead of reading the checkbox, then shows what
                    // isShoppingOk returns after the commit, keeping the box in line with the
                    // saved state.
                    boolean isOk = !prefs.isShoppingOk(itemId);
                    // For list 2, row 5 the key written is SHOPPING_OK_205.
                    prefs.editor.putBoolean("SHOPPING_OK_" + itemId, isOk);
                    prefs.editor.commit();
                    checkBox.setChecked(prefs.isShoppingOk(itemId));
                }
            }
        }
    }
}
