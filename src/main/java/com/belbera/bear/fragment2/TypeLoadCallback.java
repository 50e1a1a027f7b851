/*
 * Parses the category response and appends a TypeItem for each entry, with the first one selected.
 * It then builds the initial category from the other entries and starts the first goods load. A
 * parse or network failure shows the retry dialog with the fragment as listener, and its onConfirm
 * calls loadTypes again.
 */
package com.belbera.bear.fragment2;

import com.belbera.bear.R;
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class TypeLoadCallback extends AjaxCallBack<Object> {
    final QualitySupplyFragment2 owner;

    TypeLoadCallback(QualitySupplyFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object t) {
        parseTypes((String) t);
    }

    public void parseTypes(String string) {
        super.onSuccess(string);
        try {
            Gson gson = new Gson();
            ResultEntity result = gson.fromJson(string, ResultEntity.class);
            // The envelope's content is deserialized a second time into the typed list.
            List<NewTaskBean> typesTemp = gson.fromJson(result.getContent(),
                    new TypeListTypeToken(this).getType());

            // Pre-selecting row 0 fits the join below, which applies the same rule the category
            // click listener uses for row 0. For example, names [X, A, B] give category "A,B".
            for (int i = 0; i < typesTemp.size(); i++) {
                if (i == 0) {
                    owner.types.add(((owner.new TypeItem(typesTemp.get(i).getName(), true,
                            typesTemp.get(i).getRecObject()))));
                } else {
                    owner.types.add((owner.new TypeItem(typesTemp.get(i).getName(), false,
                            typesTemp.get(i).getRecObject())));
                }
            }

            if (owner.types.size() > 0) {
                owner.category = "";
                for (int i = 0; i < owner.types.size(); i++) {
                    if (i == 1) {
                        owner.category = owner.types.get(i).getRecObject();
                    } else if (i > 1) {
                        owner.category = owner.category + "," + owner.types.get(i).getRecObject();
                    }
                }
                owner.typeAdapter.notifyDataSetChanged();
            } else {
                // An empty list stops here, so no goods request is made and the grid stays empty.
                return;
            }

            // Runs only after category is set, so the first goods request carries the joined
            // value.
            owner.loadGoods(0);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Same retry dialog as onFailure; its onConfirm reloads types.
                CustomDialog.getInstance(owner.getActivity(), R.layout.dialog_neterror_layout,
                        R.style.dialog_untran).setListener(owner).show();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        try {
            // getActivity() can be null once the fragment is detached. Any exception from building
            // or showing the dialog is swallowed.
            CustomDialog.getInstance(owner.getActivity(), R.layout.dialog_neterror_layout,
                    R.style.dialog_untran).setListener(owner).show();
        } catch (Exception e) {
        }
    }
}
