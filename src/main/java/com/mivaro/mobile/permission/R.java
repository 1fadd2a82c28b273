package com.mivaro.mobile.permission;

public final class R {

	private R()
	{
	}

	public static final class attr
	{
		public static final int autoMatchBlockWidth = 2130968659;
		public static final int column_count = 2130968850;
		public static final int column_count_landscape = 2130968851;
		public static final int column_count_portrait = 2130968852;
		public static final int grid_paddingBottom = 2130969017;
		public static final int grid_paddingLeft = 2130969018;
		public static final int grid_paddingRight = 2130969019;
		public static final int grid_paddingTop = 2130969020;
		public static final int horizontalSpacing = 2130969044;
		public static final int item_margin = 2130969129;
		public static final int verticalSpacing = 2130969690;

		private attr()
		{
		}
	}

	public static final class drawable
	{
		public static final int snsdk_draw_background_bottom = 2131232603;

		private drawable()
		{
		}
	}

	public static final class id
	{
		public static final int tv_service_permission_content = 2131300466;
		public static final int tv_service_permission_nice = 2131300467;
		public static final int tv_service_permission_no = 2131300468;
		public static final int tv_service_permission_tip = 2131300469;

		private id()
		{
		}
	}

	public static final class layout
	{
		public static final int cpt_layout_suning_permission = 2131493222;
		public static final int sndl_layout_suning_permission = 2131493689;

		private layout()
		{
		}
	}

	public static final class string
	{
		public static final int app_name = 2131690157;
		public static final int business_permission_appname = 2131690287;
		public static final int business_permission_tip = 2131690288;
		public static final int permission_access_coarse_location = 2131692205;
		public static final int permission_access_fine_location = 2131692206;
		public static final int permission_call_phone = 2131692207;
		public static final int permission_camera = 2131692208;
		public static final int permission_dialog_agree = 2131692211;
		public static final int permission_dialog_refuse = 2131692212;
		public static final int permission_get_accounts = 2131692213;
		public static final int permission_name_accounts = 2131692214;
		public static final int permission_name_calendar = 2131692215;
		public static final int permission_name_camera = 2131692216;
		public static final int permission_name_contacts = 2131692217;
		public static final int permission_name_location = 2131692218;
		public static final int permission_name_microphone = 2131692219;
		public static final int permission_name_phone = 2131692220;
		public static final int permission_name_sensors = 2131692221;
		public static final int permission_name_sms = 2131692222;
		public static final int permission_name_storage = 2131692223;
		public static final int permission_obtain_installed_app = 2131692229;
		public static final int permission_read_calendar = 2131692230;
		public static final int permission_read_contacts = 2131692231;
		public static final int permission_read_external_storage = 2131692232;
		public static final int permission_read_phone_state = 2131692233;
		public static final int permission_read_sms = 2131692234;
		public static final int permission_record_audio = 2131692235;
		public static final int permission_write_calendar = 2131692236;
		public static final int permission_write_contacts = 2131692237;
		public static final int permission_write_external_storage = 2131692238;
		public static final int sndl_permission_string_dialog_dismiss = 2131692505;
		public static final int sndl_string_if_stop = 2131692506;
		public static final int sndl_string_no_function = 2131692507;
		public static final int sndl_string_permisson_allow = 2131692508;
		public static final int sndl_string_permisson_set = 2131692509;
		public static final int sndl_string_setting_function = 2131692510;

		private string()
		{
		}
	}

	public static final class style
	{
		public static final int Permission = 2131755246;
		public static final int Permission_Theme = 2131755247;

		private style()
		{
		}
	}

	public static final class styleable
	{
		public static final int[] BlockView =
		{
			2130968659, 2130969044, 2130969690
		};
		public static final int BlockView_autoMatchBlockWidth = 0;
		public static final int BlockView_horizontalSpacing = 1;
		public static final int BlockView_verticalSpacing = 2;
		public static final int[] StaggeredGridView =
		{
			2130968850, 2130968851, 2130968852, 2130969017,
			2130969018, 2130969019, 2130969020, 2130969129
		};
		public static final int StaggeredGridView_column_count = 0;
		public static final int StaggeredGridView_column_count_landscape = 1;
		public static final int StaggeredGridView_column_count_portrait = 2;
		public static final int StaggeredGridView_grid_paddingBottom = 3;
		public static final int StaggeredGridView_grid_paddingLeft = 4;
		public static final int StaggeredGridView_grid_paddingRight = 5;
		public static final int StaggeredGridView_grid_paddingTop = 6;
		public static final int StaggeredGridView_item_margin = 7;

		private styleable()
		{
		}
	}
}
