/*
 * Builds the discovery grid from four data sets: ranks, categories, labels and moods. loadAll
 * starts the rank, category and label requests, and dispatchLabels then asks for two label groups
 * by fixed ids. The four loaded counters start at -1, and checkAllLoaded acts only once all of
 * them are non-negative. It then shows either an error or the grid. A status refresh resets the
 * counters and the error flag before reloading.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.Categorys;
import com.baidu.music.lebo.api.model.Label;
import com.baidu.music.lebo.api.model.Labels;
import com.baidu.music.lebo.api.model.Rank;
import com.baidu.music.lebo.api.model.Ranks;
import com.baidu.music.lebo.common.widget.stickygridview.StickyGridHeadersGridView;
import com.baidu.music.lebo.ui.adapter.FindTagAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFindFragment extends BaseOnlineFragment {

    private StickyGridHeadersGridView gridView;
    private FindTagAdapter adapter;
    private List<FindSection> sections = new ArrayList<FindSection>();

    int baseIndex = 0;
    /**
     * The loaded value expected from each source; checkAllLoaded compares the counters' sum with
     * four times this.
     */
    int perSection = 1;

    /**
     * -1 means this source has not answered since the last reset.
     */
    int rankLoaded = -1;
    int categoryLoaded = -1;
    int labelLoaded = -1;
    int moodLoaded = -1;

    /**
     * Read by checkAllLoaded and reset to false on refresh.
     */
    public boolean hasError = false;

    Ranks ranks = new Ranks();
    Categorys categorys = new Categorys();
    Labels labels = new Labels();
    Labels moods = new Labels();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        checkVisible();
        View fragView = inflater.inflate(R.layout.fragment_find, container, false);
        addFeatureView(fragView);

        gridView = (StickyGridHeadersGridView) fragView.findViewById(R.id.find_gridview);
        gridView.setAreHeadersSticky(false);
        loadAll();

        return rootView;
    }

    @Override
    protected void refreshLoadStatus() {
        super.refreshLoadStatus();
        // All four counters go back to -1 and the error flag is cleared before reloading, so
        // checkAllLoaded waits for fresh answers.
        rankLoaded = -1;
        categoryLoaded = -1;
        labelLoaded = -1;
        moodLoaded = -1;
        hasError = false;
        loadAll();
    }

    private void loadAll() {
        loadRanks();
        loadCategories();
        loadMoods();
    }

    private void loadRanks() {
        ApiRequests.getRanks(new RanksCallback2(this));
    }

    private void loadCategories() {
        ApiRequests.getCategories(new CategorysCallback(this));
    }

    private void loadMoods() {
        ApiRequests.getLabels(new LabelsCallback(this));
    }

    /**
     * Only the two label ids tested here trigger a follow-up request, each with its own callback
     * class. Any other label is skipped, and a repeated id is requested again.
     */
    void dispatchLabels(Labels label){
        for(Label l:label.list){
            if(l.id==11373646){
                loadLabel(l.id, new SecondLabelsCallback(this));
            }else if(l.id==11373659){
                loadLabel(l.id, new ThirdLabelsCallback(this));
            }
        }
    }

    private void loadLabel(int labelType, DataCallback<Labels> callback){
        ApiRequests.getLabelsByType(labelType, callback);
    }

    /**
     * Waits until every source has answered. With hasError set, an error shows only if the
     * counters sum to less than perSection*4. For example, counters 1, 1, 1, 0 give 3 < 4, so the
     * error page shows; 1, 1, 1, 1 give 4, so the grid shows even though an error was flagged.
     */
    final void checkAllLoaded(){
        if(rankLoaded >=0 && categoryLoaded >=0 && labelLoaded>=0 && moodLoaded>=0){
            int tag = rankLoaded+ categoryLoaded + labelLoaded + moodLoaded;
            if(hasError && tag < perSection *4){
                showError(getString(R.string.lebo_status_error_reason_default));
            }else{
                showContent();
            }
        }
    }

    private void showError(String msg){
        // markLoadSuccess runs before the view check, so it happens even when no view exists to
        // show the error.
        markLoadSuccess();
        if(viewCreated){
            showLoadError(msg);
        }
    }

    private void checkVisible() {
        if (viewCreated) {
            showLoading();
        }
    }

    private void showContent() {
        markLoadSuccess();
        if(viewCreated){
            // Sections are rebuilt and a new adapter is set only while the view exists.
            buildSections();
            showAdapter();
        }
    }

    private void showAdapter() {
        // FindTagAdapter copies the sections' items once, so each build makes a new adapter over
        // the refilled sections list.
        adapter = new FindTagAdapter(sections, appContext);
        adapter.setSource(statTracker.getPagePath());
        gridView.setAdapter(adapter);
    }

    /**
     * Clears sections and refills them with four entries in a fixed order: ranks at 0, categories
     * at 1, labels at 2 and moods at 3. Each item stores its source id as a string link, with type
     * 0 for ranks, 1 for categories and 2 for both labels and moods.
     */
    private void buildSections() {
        FindSection section;
        FindItem item;
        sections.clear();
        section = new FindSection(this);
        section.title = "榜单";
        Rank cateData;
        for (int i = 0; i < ranks.ranks.size(); i++) {
            cateData = ranks.ranks.get(i);
            item = new FindItem();
            item.label = cateData.pic;
            item.link = "" + cateData.id;
            item.type = 0;
            item.iconUrl = cateData.name;
            section.items.add(item);
        }
        sections.add(0, section);

        section = new FindSection(this);
        section.title = "频道";
        Category category;
        for (int i = 0; i < categorys.categorys.size(); i++) {
            category = categorys.categorys.get(i);
            item = new FindItem();
            item.label = category.iconUrl;
            item.link = "" + category.id;
            item.type = 1;
            item.iconUrl = category.name;
            item.subtitle = category.category;
            section.items.add(item);
        }
        sections.add(1, section);

        section = new FindSection(this);
        section.title = "场景";
        Label label;
        for (int i = 0; i < labels.list.size(); i++) {
            label = labels.list.get(i);
            item = new FindItem();
            item.label = label.iconUrl;
            item.link = "" + label.id;
            item.type = 2;
            item.iconUrl = label.name;
            item.subtitle = label.category;
            section.items.add(item);
        }
        sections.add(2, section);

        section = new FindSection(this);
        section.title = "情绪";
        for (int i = 0; i < moods.list.size(); i++) {
            label = moods.list.get(i);
            item = new FindItem();
            item.label = label.iconUrl;
            item.link = "" + label.id;
            item.type = 2;
            item.iconUrl = label.name;
            item.subtitle = label.category;
            section.items.add(item);
        }
        sections.add(3, section);
    }
}
