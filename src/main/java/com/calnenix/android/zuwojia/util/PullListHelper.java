/*
 * Drives a pull-to-refresh PullListView from a paged loader. A helper comes from forActivity and
 * is set up with setEmptyView, bindListView and create; init then attaches the loader, which
 * installs its own adapter. Refresh clears the loader's lastResult and load-more keeps it, and
 * both call the subclass's requestData. That call's callback, from pageCallback or wrapCallback,
 * counts the page, stores the result, appends new items and updates the more and empty views.
 * release sets destroyed, so answers that arrive later leave the list alone.
 */
package com.calnenix.android.zuwojia.util;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvelio.pulllistview.PullListView;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.model.BaseModel;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PullListHelper {
    /**
     * Shown when the adapter holds no rows and hidden otherwise; if none is set, init falls back
     * to the activity's no-data view.
     */
    private View emptyView;
    private View headerView;
    private PullListView listView;
    private BaseBindingActivity activity;
    /**
     * loadMore, release and the list listeners use this without a null check, so create must run
     * before any of them.
     */
    private PagedLoader<?> loader;

    private PullListHelper(BaseBindingActivity activity) {
        this.activity = activity;
    }

    public static PullListHelper forActivity(BaseBindingActivity activity) {
        return new PullListHelper(activity);
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses supply requestData plus row view creation and binding for type T. Paging only
     * advances if requestData takes its page number from nextPageIndex, which resets page to 1 on
     * a fresh load.
     */
    public static abstract class PagedLoader<T extends BaseModel> {
        private PullListHelper helper;
        private DataSource<T> dataSource;
        /**
         * Local page counter: nextPageIndex sets it to 1 on a fresh load, and each accepted answer
         * increments it, so it holds the number of the page expected next.
         */
        private int page;
        /**
         * Null means the next accepted answer starts a new list: the items are cleared first and
         * paging restarts at page 1.
         */
        private RequestListResult<T> lastResult;
        /**
         * Extra rows counted after the items; while this is nonzero, every row reports a null item
         * and item id 0.
         */
        private int extraCount;
        /**
         * Every callback clears it on success or failure; setLoading is the only place that sets
         * it.
         */
        private boolean loading;
        /**
         * Once this is true, callbacks still clear loading but skip all list and view work.
         */
        private boolean destroyed;
        private RequestResult<RequestListResult<T>> lastResponse;

        /**
         * Needs helper.listView to be bound already, so init must follow bindListView. Replaces
         * any adapter on the list with a new empty one.
         */
        private void attachTo(PullListHelper helper) {
            this.helper = helper;
            dataSource = new ListDataAdapter();
            helper.listView.setAdapter(dataSource.getAdapter());
        }

        private void loadNextPage() {
            requestData();
        }

        /**
         * Old rows stay visible until the next answer arrives, because the clearing happens in the
         * callback and not here.
         */
        private void refresh() {
            lastResult = null;
            requestData();
        }

        /**
         * More pages remain while page has not passed the server's page count. With pages = 3,
         * page is 4 after the third answer and this returns false. It returns true before any
         * answer.
         */
        private boolean hasMorePages() {
            return lastResult == null || page <= lastResult.pages;
        }

        protected abstract void requestData();

        protected abstract ViewDataBinding createViewHolder(int position, ViewGroup parent);

        protected abstract void bindViewHolder(T item, ViewDataBinding viewHolder, int position);

        /**
         * Only stops the refresh and load-more indicators and shows errors; it stores nothing and
         * appends no items.
         */
        @Deprecated
        public Callback<RequestListResult<T>> listCallback() {
            return new Callback<RequestListResult<T>>() {
                @Override
                public void success(RequestListResult<T> states, Response response) {
                    loading = false;
                    if (!destroyed) {
                        helper.listView.getMoreComplete();
                        helper.listView.refreshComplete();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    loading = false;
                    if (!destroyed) {
                        helper.listView.getMoreComplete();
                        helper.listView.refreshComplete();
                        ApiClient.showRetrofitError(helper.activity, error);
                    }
                }
            };
        }

        public Callback<RequestResult<RequestListResult<T>>> pageCallback() {
            return new Callback<RequestResult<RequestListResult<T>>>() {
                @Override
                public void success(RequestResult<RequestListResult<T>> result, Response response) {
                    loading = false;
                    if (!destroyed) {
                        helper.listView.getMoreComplete();
                        helper.listView.refreshComplete();
                        // Items are taken only when ApiClient.handleResponse returns false for
                        // this result.
                        if (!ApiClient.handleResponse(helper.activity, result)) {
                            boolean resetList = lastResult == null;
                            if (resetList) {
                                dataSource.getItems().clear();
                            }

                            // Counts the page before storing lastResult, which hasMorePages and
                            // nextPageIndex read next.
                            page++;
                            lastResult = result.data;
                            lastResponse = result;
                            // result.data must be non-null at this point.
                            appendItems(result.data.list);
                            // The contract push has its own try, so a failure there cannot undo
                            // the list update already made. It fires only for URLs containing
                            // "list-for-tenant" with a nonzero pending_contract_id.
                            try {
                                if(response.getUrl().contains("list-for-tenant") && lastResult.pending_contract_id != 0) {
                                    MessagePusher.showContractPush(helper.activity, lastResult.pending_contract_id+"", lastResult.contract_type==1,lastResult.pending_contract_source==1);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    loading = false;
                    if (!destroyed) {
                        helper.listView.getMoreComplete();
                        helper.listView.refreshComplete();
                        ApiClient.showRetrofitError(helper.activity, error);
                    }
                }
            };
        }

        /**
         * Same flow as pageCallback. The caller's callback, which may be null, runs after the
         * items are appended and before the contract push; on failure it runs before the error is
         * shown.
         */
        public Callback<RequestResult<RequestListResult<T>>> wrapCallback(final Callback<RequestResult<RequestListResult<T>>> callback) {
            return new Callback<RequestResult<RequestListResult<T>>>() {
                @Override
                public void success(RequestResult<RequestListResult<T>> result, Response response) {
                    loading = false;
                    if (!destroyed) {
                        helper.listView.getMoreComplete();
                        helper.listView.refreshComplete();
                        if (!ApiClient.handleResponse(helper.activity, result)) {
                            boolean resetList = lastResult == null;
                            if (resetList) {
                                dataSource.getItems().clear();
                            }

                            page++;
                            lastResult = result.data;
                            lastResponse = result;
                            appendItems(result.data.list);
                            if (callback != null) {
                                callback.success(result, response);
                            }
                            try {
                                if(response.getUrl().contains("list-for-tenant") && lastResult.pending_contract_id != 0) {
                                    MessagePusher.showContractPush(helper.activity, lastResult.pending_contract_id+"", lastResult.contract_type==1,lastResult.pending_contract_source==1);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    loading = false;
                    if (!destroyed) {
                        helper.listView.getMoreComplete();
                        helper.listView.refreshComplete();
                        if (callback != null) {
                            callback.failure(error);
                        }
                        ApiClient.showRetrofitError(helper.activity, error);
                    }
                }
            };
        }

        public void appendItems(ArrayList<T> list) {
            // A null list leaves the items, the more and empty views and the adapter exactly as
            // they were.
            if (list != null) {
                long start = System.currentTimeMillis();
                for (int i=0; i<list.size(); i++) {
                    // contains relies on T's equals, so an item repeated across pages is added
                    // once. Each check scans the whole list, so a page of m items costs m scans.
                    if(!dataSource.getItems().contains(list.get(i))){
                        dataSource.getItems().add(list.get(i));
                    }
                }

                long end = System.currentTimeMillis();
                LogUtil.logDebug("Retrofit","startTime="+start+"; endTime="+end+"; delay="+(end-start));
                int count = dataSource.getAdapter().getCount();
                // count includes extraCount. An empty result marks no more pages even before the
                // server's page count is reached.
                if (hasMorePages() && count > 0) {
                    helper.listView.setHasMore();
                } else {
                    helper.listView.setNoMore();
                }

                if (count <= 0) {
                    helper.showEmptyView();
                } else {
                    helper.hideEmptyView();
                }
                dataSource.getAdapter().notifyDataSetChanged();
            }
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public RequestResult getLastResponse() {
            return lastResponse;
        }

        /**
         * Also resets page to 1 on a fresh load. After that it uses the server's page number plus
         * one, e.g. lastResult.page 2 gives 3, and falls back to the local counter when the server
         * sends 0.
         */
        public int nextPageIndex() {
            if (lastResult == null) {
                page = 1;
                return 1;
            }

            return lastResult.page == 0 ? page : lastResult.page + 1;
        }

        public interface DataSource<T> {
            ArrayList<T> getItems();

            BaseAdapter getAdapter();
        }

        /**
         * Inner adapter that reads the loader's extraCount; items is the list the callbacks clear
         * and append to.
         */
        class ListDataAdapter extends BaseAdapter implements DataSource<T> {
            ArrayList<T> items = new ArrayList<>();

            @Override
            public ArrayList<T> getItems() {
                return items;
            }

            public T getItemAt(int position) {
                // While any extra rows exist, every position returns null, not only the extra
                // ones, so bindViewHolder must accept a null item.
                if (extraCount == 0) {
                    return items.get(position);
                } else {
                    return null;
                }
            }

            @Override
            public BaseAdapter getAdapter() {
                return this;
            }

            @Override
            public int getCount() {
                return items.size() + extraCount;
            }

            @Override
            public Object getItem(int position) {
                return getItemAt(position);
            }

            @Override
            public long getItemId(int position) {
                // With no extra rows the id comes from the model's id field; otherwise every row
                // gets 0.
                return extraCount == 0 ? getItemAt(position).id : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewDataBinding binding = null;
                // A new row view keeps its binding in the view tag, so a recycled convertView gets
                // its binding back from the tag instead of building a new one.
                if (convertView == null) {
                    binding = createViewHolder(position, parent);
                    convertView = binding.getRoot();
                    convertView.setTag(binding);
                }
                if (binding == null) {
                    binding = (ViewDataBinding) convertView.getTag();
                }
                bindViewHolder(getItemAt(position), binding, position);
                return convertView;
            }
        }

        /**
         * Takes effect on the next adapter pass; notifyChanged redraws the list.
         */
        public void setExtraCount(int extraCount) {
            this.extraCount = extraCount;
        }

        public ArrayList<T> getItems() {
            return dataSource.getItems();
        }

        public void notifyChanged() {
            dataSource.getAdapter().notifyDataSetChanged();
        }
    }

    public PullListHelper withState(Bundle state) {
        return this;
    }

    public PullListHelper setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public PullListHelper bindListView(PullListView listView) {
        this.listView = listView;

        // The listeners read the loader field when the gesture happens, not when they are set, so
        // create may come after bindListView.
        listView.setOnRefreshListener(new PullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loader.refresh();
            }
        });
        listView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                loadMore();
            }
        });

        return this;
    }

    public PullListHelper create(PagedLoader<?> loader) {
        this.loader = loader;
        return this;
    }

    public PullListHelper init() {
        // Must run after bindListView, because it uses listView for the header and for the
        // loader's adapter.
        if (emptyView == null) {
            emptyView = activity.getNoDataView();
        }
        if (headerView != null) {
            listView.addHeaderView(headerView, null, false);
        }

        if (loader != null) {
            loader.attachTo(this);
        }
        return this;
    }

    public void refresh() {
        // Delegates to the list view; the loader is reached only through the refresh listener set
        // in bindListView.
        listView.refresh();
    }

    public void loadMore() {
        // Neither loading nor hasMorePages is checked here, so any guard against repeated requests
        // must live in the loader's requestData.
        loader.loadNextPage();
    }

    /** The screen is gone: answers that arrive later no longer touch its list. */
    public void release() {
        loader.destroyed = true;
    }
}
