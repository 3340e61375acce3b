/*
 * Handles selection in the company-information group spinner. It takes the list of rows for the
 * chosen position and installs a new TitleValueAdapter on the CoInfoPhillipFragment that the
 * owning ActionReceiver targets.
 */
package app.callback;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.click.ActionReceiver;
import app.market.list.TitleValueAdapter;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPhillip;

import java.util.ArrayList;
import java.util.List;

public final class MarketSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ActionReceiver owner;
    public final CoInfoPhillip coInfo;
    /**
     * Holds one row list per spinner position. The selected position indexes this list directly,
     * so it must have at least as many entries as the spinner.
     */
    public final ArrayList groupLists;

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        try {
            // Makes the spinner's first child background transparent. Any failure, such as no
            // child or a child that is not a TextView, is ignored.
            TextView textview = (TextView) adapterview.getChildAt(0);
            textview.setBackgroundColor(Color.TRANSPARENT);
        }
        catch (Exception e) { }
        List groupList = (List) groupLists.get(i);
        // The receiver's target must be a CoInfoPhillipFragment, otherwise the cast throws.
        CoInfoPhillipFragment coinfophillipfragment = (CoInfoPhillipFragment) owner.target;
        // A fresh adapter is built on each selection from the group's rows, the group row data and
        // the fragment's coInfoIndex.
        coinfophillipfragment.adapter = new TitleValueAdapter(groupList, coInfo.getGroup_row(), coinfophillipfragment.coInfoIndex);
        coinfophillipfragment.listView.setAdapter(coinfophillipfragment.adapter);
        coinfophillipfragment.adapter.notifyDataSetChanged();
    }

    public MarketSpinnerListener(ActionReceiver actionreceiver, ArrayList arraylist, CoInfoPhillip coinfophillip) {
        owner = actionreceiver;
        groupLists = arraylist;
        coInfo = coinfophillip;
    }

    /**
     * With nothing selected, the list keeps its current adapter.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
