/*
 * Shows a screen with a title bar whose left area closes the activity, above a list of ContactUs
 * entries loaded once from the user repository. initView sets up the list's layout manager and the
 * empty mData. initPresenter subscribes to getContact, doing the work on an IO thread and
 * delivering the result on the main thread. On success, every item is given item type 1, and an
 * adapter is built and attached only if the result is not empty. The observer is handed this
 * activity, which takes disposables through addToCompositeDisposable and clears them all in
 * onDestroy.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.ContactUs;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.myself.adapter.AboutAppAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Desc:关于HERE界面
 */
public class AboutHereAct extends BaseActivity implements CompositeDisposableOperation{

	@Bind(R.id.title_bar)
	SimpleTitleBar title_bar;
	@Bind(R.id.id_list)
	RecyclerView id_list;

	/**
	 * Created in initView and filled only in onSuccess, so initView has to run before a result is
	 * delivered.
	 */
	private List<ContactUs> mData;
	AboutAppAdapter mAboutAppAdapter;

	/**
	 * Collects every disposable passed to addToCompositeDisposable, so they can all be released
	 * together in onDestroy.
	 */
	CompositeDisposable mCompositeDisposable = new CompositeDisposable();

	@Override
	public int getLayoutId() {
		return R.layout.activity_about_here;
	}

	@Override
	public void initView(@Nullable Bundle savedInstanceState) {
		title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		id_list.setLayoutManager(new LinearLayoutManager(this));
		mData = new ArrayList<>();
	}

	@Override
	public void initPresenter() {
		RepositoryInjection.provideUserRepository().getContact()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ComDisposableObserver<List<ContactUs>>(this) {
					@Override
					public void onSuccess(List<ContactUs> value) {
						Timber.d(value.toString());
						for (int i = 0; i < value.size(); i++) {
							// Every entry is set to item type 1 before the adapter sees it.
							value.get(i).setItemType(1);
						}
						// With an empty result, no adapter is attached and the list stays blank.
						if (value.size() != 0) {
							mData.addAll(value);
							mAboutAppAdapter = new AboutAppAdapter(AboutHereAct.this, mData);
							id_list.setAdapter(mAboutAppAdapter);
							mAboutAppAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onHttpError(HttpException httpException) {

					}
				});
	}

	@Override
	public void addToCompositeDisposable(Disposable disposable) {
		mCompositeDisposable.add(disposable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clear disposes every subscription added so far, so a late result cannot update views of
		// a destroyed activity.
		mCompositeDisposable.clear();
	}

}
