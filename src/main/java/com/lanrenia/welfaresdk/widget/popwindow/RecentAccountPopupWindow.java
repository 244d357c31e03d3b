/*
 * Dropdown of recently used accounts. The list is read from JSON stored under the recent_account
 * key via SPUtil and shown through a SimpleAdapter. A tap reports the account with a password
 * looked up in LoginInfoDao records, then dismisses the popup. saveAccount moves an account to the
 * front of the in-memory list and writes the whole list back. The list is reloaded on construction
 * and on every show, and show does nothing when it is empty.
 */
package com.lanrenia.welfaresdk.widget.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.data.bean.AccountInfo;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.db.LoginInfoDao;
import com.lanrenia.welfaresdk.helper.RHelper;
import com.lanrenia.welfaresdk.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*** 最近账号 */
public class RecentAccountPopupWindow extends BasePopupWindow {

	/**
	 * In-memory copy of the stored accounts, replaced on each reload; row positions index into it.
	 */
	private List<AccountInfo> list = new ArrayList<>();
	private ListView lvContainer;
	private AccountInfoListener accountInfoListener;
	private Context context;

	public RecentAccountPopupWindow(Context context, int width) {
		// The width is used in pixels as given, while the height is fixed at 120dp converted by
		// ViewUtils.dip2px.
		super(LayoutInflater.from(context).inflate(
				RHelper.layout("sdk7477_recent_account"), null), width,
				ViewUtils.dip2px(context, 120));
		this.context = context;
		initView();
	}

	public void addAccountInfoListener(AccountInfoListener listener) {
		this.accountInfoListener = listener;
	}

	public void initView() {
		lvContainer = (ListView) getContentView().findViewById(
				RHelper.id("lv_container"));
		lvContainer.setDividerHeight(1);
		initAccountList();
		lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long l) {
						if (position < list.size()) {
						AccountInfo accountInfo = list.get(position);
						if (accountInfo != null
								&& accountInfoListener != null) {
							accountInfoListener.onAccountChanged(
									accountInfo.getAccount(), getPassword(accountInfo.getAccount()));
							dismiss();
						}
					}
			}

		});
	}

	/**
	 * Turns each account into a one-entry map keyed account, the shape the SimpleAdapter binds to
	 * text1.
	 */
	private List<Map<String, String>> getAccountData(){
		List<Map<String, String>> data = new ArrayList<>();
		int listSize = list.size();
		for(int i = 0; i<listSize;i++){
			Map<String, String> map = new HashMap<>();
			String account = list.get(i).getAccount();
			map.put("account",account);
			data.add(map);
		}
		return data;
	}

	private List<AccountInfo> getRecentAccount() {
		List<AccountInfo> list = new Gson().fromJson(
				SPUtil.get("recent_account"),
				new TypeToken<List<AccountInfo>>() {
				}.getType());
		// A null result from Gson becomes an empty list, so callers never see null.
		if (list == null) {
			list = new ArrayList<>();
		}
		return list;
	}

	/** The password remembered for the account in the login records, else "". */
	private String getPassword(String account) {
		// Returns the first record whose username matches and whose pwd is set, in the order
		// queryAllPersonData gives.
		for (LoginBean bean : new LoginInfoDao(context).queryAllPersonData()) {
			if (account.equals(bean.username) && bean.pwd != null) {
				return bean.pwd;
			}
		}
		return "";
	}

	@Override
	public void show(View parent) {
		// Reloads before showing so that accounts saved since construction appear.
		initAccountList();
		if (list.size() == 0) {
			return;
		}
		super.show(parent);
	}

	private void initAccountList() {
		list = getRecentAccount();
		SimpleAdapter adapter = new SimpleAdapter(context,
				getAccountData(), RHelper.layout("sdk7477_item_recent_account"),
				new String[] { "account" },
				new int[] { android.R.id.text1 });
		lvContainer.setAdapter(adapter);
	}

	/** Keeps the account only; pwd is not stored here, and stored passwords are dropped. */
	public void saveAccount(String account, String pwd) {
		if (TextUtils.isEmpty(account)) {
			return;
		}
		// Example: with stored order b, a, c, saving a removes its entry and reinserts it first,
		// giving a, b, c. Saving a new account d instead gives d, b, a, c.
		Iterator<AccountInfo> iterator = list.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getAccount().equals(account)) {
				iterator.remove();
				break;
			}
		}

		AccountInfo accountInfo = new AccountInfo();
		accountInfo.setAccount(account);
		list.add(0, accountInfo);
		for (AccountInfo info : list) {
			info.setPassword(null);
		}
		String cache = new Gson().toJson(list);
		SPUtil.save("recent_account", cache);
	}

	public interface AccountInfoListener {
		void onAccountChanged(String account, String pwd);
	}

}
