package com.dalsalor.integration;

public final class R {
	public static final class attr {
		public static final int GoodsBorderRadius=0x6f010000;
		public static final int GoodsImgtype=0x6f010001;
	}

	public static final class drawable {
		public static final int bg_goods_normal=0x6f030000;
		public static final int bg_integral_account=0x6f030001;
		public static final int bg_integral_gift=0x6f030002;
		public static final int bg_integral_goods=0x6f030003;
		public static final int bg_integral_shop_all=0x6f030004;
		public static final int bg_integral_shop_buy=0x6f030005;
		public static final int bg_integral_shop_recommend=0x6f030006;
		public static final int bg_rcv_empty=0x6f030007;
		public static final int bg_red_dot=0x6f030008;
		public static final int bg_shop_goods_item=0x6f030009;
		public static final int btn_exchange_pwd=0x6f03000a;
		public static final int btn_get_grade_bg=0x6f03000b;
		public static final int btn_get_grade_bg_normal=0x6f03000c;
		public static final int btn_goods_address=0x6f03000d;
		public static final int btn_goods_bg=0x6f03000e;
		public static final int btn_goods_press=0x6f03000f;
		public static final int btn_goods_set_pwd=0x6f030010;
		public static final int btn_grade_selector=0x6f030011;
		public static final int btn_grade_task=0x6f030012;
		public static final int btn_to_exchange=0x6f030013;
		public static final int et_goods_bg=0x6f030014;
		public static final int exchange_board_bg=0x6f030015;
		public static final int goods_btn_quit=0x6f030016;
		public static final int goods_btn_yellow=0x6f030017;
		public static final int goods_location=0x6f030018;
		public static final int goods_top_bg=0x6f030019;
		public static final int goods_top_bg2=0x6f03001a;
		public static final int ic_exchange_pwd=0x6f03001b;
		public static final int ic_exchange_pwd_normal=0x6f03001c;
		public static final int ic_goods_address_normal=0x6f03001d;
		public static final int ic_goods_address_selected=0x6f03001e;
		public static final int ic_grade_charge=0x6f03001f;
		public static final int ic_grade_download=0x6f030020;
		public static final int ic_grade_friends=0x6f030021;
		public static final int ic_grade_login=0x6f030022;
		public static final int ic_grade_reply_friends=0x6f030023;
		public static final int ic_grade_share_app=0x6f030024;
		public static final int ic_grade_share_game=0x6f030025;
		public static final int ic_grade_use_coin=0x6f030026;
		public static final int ic_grade_vip_error=0x6f030027;
		public static final int ic_shopping_header_tips=0x6f030028;
		public static final int my_grade_bg=0x6f030029;
		public static final int pay_ic_game_default=0x6f03002a;
	}

	public static final class layout {
		public static final int int_activity_exchange=0x6f020000;
		public static final int int_activity_exchange_record=0x6f020001;
		public static final int int_activity_grade_record=0x6f020002;
		public static final int int_activity_grade_task=0x6f020003;
		public static final int int_activity_integral_shop=0x6f020004;
		public static final int int_activity_main=0x6f020005;
		public static final int int_popup_goods_address_item=0x6f020006;
		public static final int int_popup_goods_address_list=0x6f020007;
		public static final int int_popup_goods_card=0x6f020008;
		public static final int int_popup_goods_jh=0x6f020009;
		public static final int int_popup_goods_voucher=0x6f02000a;
		public static final int int_popup_set_pwd=0x6f02000b;
		public static final int int_rcv_empty_view=0x6f02000c;
		public static final int int_rcv_exchange_express=0x6f02000d;
		public static final int int_rcv_exchange_virtual=0x6f02000e;
		public static final int int_rcv_grade_layout=0x6f02000f;
		public static final int int_rcv_grade_record=0x6f020010;
		public static final int int_rcv_shop_item=0x6f020011;
		public static final int int_top_title=0x6f020012;
		public static final int int_view_header_all_goods=0x6f020013;
		public static final int int_view_header_recommend_goods=0x6f020014;
		public static final int int_view_shopping_header_tips=0x6f020015;
	}
	public static final class color {
		public static final int goods_header_bg=0x6f040000;
	}
public static final class styleable {
	public static final int RoundImageView1_GoodsBorderRadius=0;
	public static final int RoundImageView1_GoodsImgtype=1;
	public static final int[] RoundImageView1={
					0x6f010000,0x6f010001
					};
		  }
	public static final class id {
		public static final int btn_download_ensuore=0x6f070000;
		public static final int btn_exchange=0x6f070001;
		public static final int chx_goods_address=0x6f070002;
		public static final int ed_goods_remark=0x6f070003;
		public static final int ed_user_address=0x6f070004;
		public static final int ed_user_name=0x6f070005;
		public static final int ed_user_phone=0x6f070006;
		public static final int ed_user_pwd=0x6f070007;
		public static final int ed_user_pwd2=0x6f070008;
		public static final int et_secret_password1=0x6f070009;
		public static final int img_dialog_close=0x6f07000a;
		public static final int img_integral_shop_pic=0x6f07000b;
		public static final int int_iv_empty=0x6f07000c;
		public static final int iv_goods_bg=0x6f07000d;
		public static final int iv_goods_loc=0x6f07000e;
		public static final int iv_grade_icon=0x6f07000f;
		public static final int layout_integral_get=0x6f070010;
		public static final int ll_count=0x6f070011;
		public static final int ll_exchange_content=0x6f070012;
		public static final int ll_get_integral=0x6f070013;
		public static final int ll_get_integral2=0x6f070014;
		public static final int ll_goods_card=0x6f070015;
		public static final int ll_goods_express=0x6f070016;
		public static final int ll_goods_remark=0x6f070017;
		public static final int ll_goods_voucher=0x6f070018;
		public static final int ll_integral_shop_repertory=0x6f070019;
		public static final int rcv_goods_address=0x6f07001a;
		public static final int rcv_grade_task=0x6f07001b;
		public static final int rcv_integral_shop_all=0x6f07001c;
		public static final int rcv_integral_shop_recommend=0x6f07001d;
		public static final int rcv_record_list=0x6f07001e;
		public static final int rl_animation=0x6f07001f;
		public static final int rl_grade_desc=0x6f070020;
		public static final int rl_set_secure_express=0x6f070021;
		public static final int rl_set_secure_remark=0x6f070022;
		public static final int rl_user_address=0x6f070023;
		public static final int textView=0x6f070024;
		public static final int tv_dialog_code=0x6f070025;
		public static final int tv_dialog_pwd=0x6f070026;
		public static final int tv_dialog_sure=0x6f070027;
		public static final int tv_dialog_time=0x6f070028;
		public static final int tv_dialog_tips=0x6f070029;
		public static final int tv_donot_secure=0x6f07002a;
		public static final int tv_donot_secure_remark=0x6f07002b;
		public static final int tv_exchange_time=0x6f07002c;
		public static final int tv_express_time=0x6f07002d;
		public static final int tv_get_grade=0x6f07002e;
		public static final int tv_goods_address=0x6f07002f;
		public static final int tv_goods_card=0x6f070030;
		public static final int tv_goods_card_name=0x6f070031;
		public static final int tv_goods_card_password=0x6f070032;
		public static final int tv_goods_deduct_score=0x6f070033;
		public static final int tv_goods_deduct_score2=0x6f070034;
		public static final int tv_goods_end_time=0x6f070035;
		public static final int tv_goods_exchange=0x6f070036;
		public static final int tv_goods_name=0x6f070037;
		public static final int tv_goods_orderid=0x6f070038;
		public static final int tv_goods_person=0x6f070039;
		public static final int tv_goods_phone=0x6f07003a;
		public static final int tv_goods_price=0x6f07003b;
		public static final int tv_goods_pwd_name=0x6f07003c;
		public static final int tv_goods_remark=0x6f07003d;
		public static final int tv_goods_score=0x6f07003e;
		public static final int tv_goods_see_pwd=0x6f07003f;
		public static final int tv_goods_stock=0x6f070040;
		public static final int tv_grade=0x6f070041;
		public static final int tv_grade_score=0x6f070042;
		public static final int tv_grade_title=0x6f070043;
		public static final int tv_integral_get=0x6f070044;
		public static final int tv_integral_shop=0x6f070045;
		public static final int tv_integral_shop_all=0x6f070046;
		public static final int tv_integral_shop_buy=0x6f070047;
		public static final int tv_integral_shop_money=0x6f070048;
		public static final int tv_integral_shop_name=0x6f070049;
		public static final int tv_integral_shop_price=0x6f07004a;
		public static final int tv_integral_shop_price_values=0x6f07004b;
		public static final int tv_integral_shop_recommend=0x6f07004c;
		public static final int tv_integral_shop_repertory=0x6f07004d;
		public static final int tv_integral_shop_repertory_values=0x6f07004e;
		public static final int tv_integral_tips=0x6f07004f;
		public static final int tv_integral_tips2=0x6f070050;
		public static final int tv_remark_desc=0x6f070051;
		public static final int tv_remark_desc_name=0x6f070052;
		public static final int tv_top=0x6f070053;
		public static final int tv_user_address=0x6f070054;
		public static final int tv_user_name=0x6f070055;
		public static final int tv_user_phone=0x6f070056;
		public static final int tv_user_phone_name=0x6f070057;
		public static final int tv_user_score=0x6f070058;
		public static final int tv_user_score2=0x6f070059;
		public static final int tv_voucher_tips=0x6f07005a;
		public static final int img_back=0x6f07005b;
		public static final int tv_top_title=0x6f07005c;
		public static final int img_left=0x6f07005d;
		public static final int tv_title=0x6f07005e;
		public static final int et_secret_password=0x6f07005f;
		public static final int tv_grade_time=0x6f070060;
		public static final int tv_grade_describe=0x6f070061;
		// the host app's ids (package 0x7f): its title bar and refresh layout
		public static final int swipe_layout=0x7f10016c;
		public static final int back_img=0x7f100191;
		public static final int title=0x7f100192;
		public static final int title_right=0x7f100193;
	}
	public static final class string {
		public static final int string_integral_shop_get=0x6f050000;
		public static final int string_shopping_header_tips=0x6f050001;
	}
	public static final class style {
		public static final int btn_set_pwd_int_style=0x6f060000;
	}

}
