/*
 * Wraps one list row's root view and hands out its child widgets, each found by resource id on the
 * first getter call and then kept in a field so later calls skip the view-tree search. The
 * constructor must run first with the row's root, and every getter then repeats the same check,
 * find and store step against that root. The widget fields are public and are shared with the
 * getters, so assigning one directly changes what its getter returns. Two getters read and fill
 * the same photo field.
 */
package com.example.fastlegend.asyncdownloadpic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fastlegend.R;

/**
 * 解决ListView显示每项所需的控件.<br>
 * 控件在首次获取时查找并缓存.
 */
public class ViewCache {

	/**
	 * Set once by the constructor, and every lookup searches only below this view. One ViewCache
	 * therefore belongs to one row root, and reusing it for another root would keep returning the
	 * first root's children.
	 */
	private View baseView; // 条目
	/**
	 * Each widget field starts null and is filled only by its getter, so reading a field directly
	 * before its getter has run gives null. If an id is absent from the row layout, the field
	 * stays null, and its getter searches again on every call and keeps returning null.
	 */
	public TextView tv_howmany_gold;
	public TextView tv_item_msgbox_message_count;
	public Button delete;
	public Button btn_buy_how_many_this_gift;
	public TextView item_tv_star;
	public TextView tv_meilizhi;
	public TextView tv_this_gift_sell_all_count;
	public TextView tv_this_gift_howmuch_of_blackcity;
	public TextView tv_this_gift_howmuch_of_office;
	public TextView tv_market1;
	public TextView tv_nickname;
	public TextView tv_market2;
	public TextView tv_market3;
	public TextView tv_age;
	public TextView tv_to_send;
	public TextView tv_say;
	public TextView tv_office_gift_name;
	public TextView tv_this_add_jifen;
	public TextView tv_man_show_heart;
	public TextView tv_man_show_star;
	public TextView item_tv_heart;
	public TextView item_tv_find_discription;
	public TextView tv_man_show_discription;
	public ImageView item_iv_homepage_everypic;
	public ImageView iv_man_show_picture;
	public ImageView item_iv_find_everypic;
	public ImageView iv_show_grid_item;
	public ImageView iv_have_what_gift_in_hot;
	public ImageView item_iv_office_everypic;
	public ImageView iv_item_user_photo;
	public ImageView iv_tosell_image;
	public ImageView iv_sold_self;
	public ImageView iv_daishou_self;
	public ImageView iv_message;
	public ImageView iv_message1;
	public ImageView iv_item_msgbox_userphoto;

	public ImageView iv_gift;
	public ImageView iv_have_what_gift;
	public ImageView iv_item_dy_detail;
	
	public ImageView item_iv_voice;
	/**
	 * Shared cache slot: both getManWealthUserPhoto and getFriendListPic fill and return this
	 * field, so the lookup happens at most once across the two, and both return the same view
	 * afterwards.
	 */
	public ImageView user_photo;

	/**
	 * Only stores the root and finds no children here, so creating a cache costs nothing until a
	 * getter runs. A null root is accepted, but the first getter that finds its field null then
	 * throws NullPointerException.
	 */
	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	/**
	 * The cast to Button throws ClassCastException if the layout gives R.id.delete to a widget
	 * that is not a Button, and every getter here has the same risk for its own type.
	 */
	public Button getdelete() {
		// First call: the field is null, so findViewById walks the row's tree and the result is
		// stored. Second call: the field is non-null and is returned without any search.
		if (delete == null) {
			delete = (Button) baseView.findViewById(R.id.delete);
		}
		return delete;
	}
	public Button getbtn_buy_how_many_this_gift() {
		if (btn_buy_how_many_this_gift == null) {
			btn_buy_how_many_this_gift = (Button) baseView.findViewById(R.id.btn_buy_how_many_this_gift);
		}
		return btn_buy_how_many_this_gift;
	}
	
	/**
	 * 相亲角详情里的点赞.
	 * */
	public TextView getFindStar() {
		// Fills item_tv_star, whose name differs from this getter's, so search for the field name
		// to find every caller that shares this view.
		if (item_tv_star == null) {
			item_tv_star = (TextView) baseView.findViewById(R.id.item_tv_star);
		}
		return item_tv_star;
	}
	
	public TextView gettv_meilizhi() {
		if (tv_meilizhi == null) {
			tv_meilizhi = (TextView) baseView.findViewById(R.id.tv_meilizhi);
		}
		return tv_meilizhi;
	}
	public TextView gettv_this_gift_sell_all_count() {
		if (tv_this_gift_sell_all_count == null) {
			tv_this_gift_sell_all_count = (TextView) baseView.findViewById(R.id.tv_this_gift_sell_all_count);
		}
		return tv_this_gift_sell_all_count;
	}
	public TextView gettv_this_gift_howmuch_of_blackcity() {
		if (tv_this_gift_howmuch_of_blackcity == null) {
			tv_this_gift_howmuch_of_blackcity = (TextView) baseView.findViewById(R.id.tv_this_gift_howmuch_of_blackcity);
		}
		return tv_this_gift_howmuch_of_blackcity;
	}
	
	/**
	 * Fills the tv_this_gift_howmuch_of_office field even though the getter has a different name.
	 * Any code reading that field directly depends on this getter having run once.
	 */
	public TextView getHot_office_price() {
		if (tv_this_gift_howmuch_of_office == null) {
			tv_this_gift_howmuch_of_office = (TextView) baseView.findViewById(R.id.tv_this_gift_howmuch_of_office);
		}
		return tv_this_gift_howmuch_of_office;
	}
	
	public TextView gettv_market1() {
		if (tv_market1 == null) {
			tv_market1 = (TextView) baseView.findViewById(R.id.tv_market1);
		}
		return tv_market1;
	}
	public TextView gettv_nickname() {
		if (tv_nickname == null) {
			tv_nickname = (TextView) baseView.findViewById(R.id.tv_nickname);
		}
		return tv_nickname;
	}
	public TextView gettv_market2() {
		if (tv_market2 == null) {
			tv_market2 = (TextView) baseView.findViewById(R.id.tv_market2);
		}
		return tv_market2;
	}
	public TextView gettv_market3() {
		if (tv_market3 == null) {
			tv_market3 = (TextView) baseView.findViewById(R.id.tv_market3);
		}
		return tv_market3;
	}
	public TextView gettv_age() {
		if (tv_age == null) {
			tv_age = (TextView) baseView.findViewById(R.id.tv_age);
		}
		return tv_age;
	}
	public TextView gettv_to_send() {
		if (tv_to_send == null) {
			tv_to_send = (TextView) baseView.findViewById(R.id.tv_to_send);
		}
		return tv_to_send;
	}
	public TextView gettv_say() {
		if (tv_say == null) {
			tv_say = (TextView) baseView.findViewById(R.id.tv_say);
		}
		return tv_say;
	}
	public TextView gettv_office_gift_name() {
		if (tv_office_gift_name == null) {
			tv_office_gift_name = (TextView) baseView.findViewById(R.id.tv_office_gift_name);
		}
		return tv_office_gift_name;
	}
	public TextView gettv_this_add_jifen() {
		if (tv_this_add_jifen == null) {
			tv_this_add_jifen = (TextView) baseView.findViewById(R.id.tv_this_add_jifen);
		}
		return tv_this_add_jifen;
	}
	/**
	 * 相亲角详情里面的心.
	 * */
	public TextView getFindHeart() {
		if (item_tv_heart == null) {
			item_tv_heart = (TextView) baseView.findViewById(R.id.item_tv_heart);
		}
		return item_tv_heart;
	}
	/**
	 * 相亲角详情里的说说.
	 * */
	public TextView getFindDiscription() {
		if (item_tv_find_discription == null) {
			item_tv_find_discription = (TextView) baseView.findViewById(R.id.item_tv_find_discription);
		}
		return item_tv_find_discription;
	}
	/**
	 * 该活动多少积分,活动页面.
	 * */
	public TextView gettv_howmany_gold() {
		if (tv_howmany_gold == null) {
			tv_howmany_gold = (TextView) baseView.findViewById(R.id.tv_howmany_gold);
		}
		return tv_howmany_gold;
	}
	
	public TextView gettv_item_msgbox_message_count() {
		if (tv_item_msgbox_message_count == null) {
			tv_item_msgbox_message_count = (TextView) baseView.findViewById(R.id.tv_item_msgbox_message_count);
		}
		return tv_item_msgbox_message_count;
	}
	
	
	public ImageView getFindListPic() {
		if (item_iv_find_everypic == null) {
			item_iv_find_everypic = (ImageView) baseView.findViewById(R.id.item_iv_find_everypic);
		}
		return item_iv_find_everypic;
	}
	public ImageView getImageVoice() {
		if (item_iv_voice == null) {
			item_iv_voice = (ImageView) baseView.findViewById(R.id.item_iv_voice);
		}
		return item_iv_voice;
	}

	
	public ImageView getManNewImage() {
		if (iv_man_show_picture == null) {
			iv_man_show_picture = (ImageView) baseView.findViewById(R.id.iv_man_show_picture);
		}
		return iv_man_show_picture;
	}
	
	/**
	 * Shares user_photo with getFriendListPic. If that getter already ran, this one returns its
	 * cached view without a lookup.
	 */
	public ImageView getManWealthUserPhoto() {
		if (user_photo == null) {
			user_photo = (ImageView) baseView.findViewById(R.id.user_photo);
		}
		return user_photo;
	}	
	
	/**
	 * Caches into iv_show_grid_item, a field whose name does not match this getter's.
	 */
	public ImageView getDaiYanImagePic() {
		if (iv_show_grid_item == null) {
			iv_show_grid_item = (ImageView) baseView.findViewById(R.id.iv_show_grid_item);
		}
		return iv_show_grid_item;
	}
	
	public ImageView getNewGiftImagePic() {
		if (iv_have_what_gift_in_hot == null) {
			iv_have_what_gift_in_hot = (ImageView) baseView.findViewById(R.id.iv_have_what_gift_in_hot);
		}
		return iv_have_what_gift_in_hot;
	}
	
	public ImageView getOfficeDetailGiftPic() {
		if (item_iv_office_everypic == null) {
			item_iv_office_everypic = (ImageView) baseView.findViewById(R.id.item_iv_office_everypic);
		}
		return item_iv_office_everypic;
	}
	
	public ImageView getFarawayListPic() {
		if (iv_item_user_photo == null) {
			iv_item_user_photo = (ImageView) baseView.findViewById(R.id.iv_item_user_photo);
		}
		return iv_item_user_photo;
	}
	
	public ImageView getGiftHomePic() {
		if (iv_tosell_image == null) {
			iv_tosell_image = (ImageView) baseView.findViewById(R.id.iv_tosell_image);
		}
		return iv_tosell_image;
	}
	
	public ImageView getGiftSellFinish() {
		if (iv_sold_self == null) {
			iv_sold_self = (ImageView) baseView.findViewById(R.id.iv_sold_self);
		}
		return iv_sold_self;
	}
	
	public ImageView getGiftSelling() {
		if (iv_daishou_self == null) {
			iv_daishou_self = (ImageView) baseView.findViewById(R.id.iv_daishou_self);
		}
		return iv_daishou_self;
	}
	
	public ImageView getMessageBoxPic() {
		if (iv_item_msgbox_userphoto == null) {
			iv_item_msgbox_userphoto = (ImageView) baseView.findViewById(R.id.iv_item_msgbox_userphoto);
		}
		return iv_item_msgbox_userphoto;
	}
	
	public ImageView getSelfHomePageGiftPic() {
		if (iv_gift == null) {
			iv_gift = (ImageView) baseView.findViewById(R.id.iv_gift);
		}
		return iv_gift;
	}
	/**
	 * Reads the same user_photo field as getManWealthUserPhoto, so both getters always hand back
	 * one and the same ImageView instance.
	 */
	public ImageView getFriendListPic() {
		if (user_photo == null) {
			user_photo = (ImageView) baseView.findViewById(R.id.user_photo);
		}
		return user_photo;
	}
	
	public ImageView getMessageByWhoSend() {
		if (iv_message == null) {
			iv_message = (ImageView) baseView.findViewById(R.id.iv_message);
		}
		return iv_message;
	}
	public ImageView getMessageByselfSend() {
		if (iv_message1 == null) {
			iv_message1 = (ImageView) baseView.findViewById(R.id.iv_message1);
		}
		return iv_message1;
	}
	
	
	public ImageView getDaiYanListPic() {
		if (iv_item_dy_detail == null) {
			iv_item_dy_detail = (ImageView) baseView.findViewById(R.id.iv_item_dy_detail);
		}
		return iv_item_dy_detail;
	}
	
	public ImageView getDialogListGiftPic() {
		if (iv_have_what_gift == null) {
			iv_have_what_gift = (ImageView) baseView.findViewById(R.id.iv_have_what_gift);
		}
		return iv_have_what_gift;
	}
	/**
	 * Fills item_iv_homepage_everypic, so a search by either the getter's name or the field's name
	 * alone misses this pairing.
	 */
	public ImageView getCanDeletePic() {
		if (item_iv_homepage_everypic == null) {
			item_iv_homepage_everypic = (ImageView) baseView.findViewById(R.id.item_iv_homepage_everypic);
		}
		return item_iv_homepage_everypic;
	}
	
}
