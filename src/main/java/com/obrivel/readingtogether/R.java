package com.obrivel.readingtogether;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f060021;

    public static final int purple_200 = 0x7f060055;

    public static final int purple_500 = 0x7f060056;

    public static final int purple_700 = 0x7f060057;

    public static final int teal_200 = 0x7f060064;

    public static final int teal_700 = 0x7f060065;

    public static final int white = 0x7f06006a;
  }

  public static final class drawable {
    private drawable() {}

    public static final int background_01 = 0x7f080054;

    public static final int bubble = 0x7f08005d;

    public static final int home_background = 0x7f0800ad;

    public static final int home_button_history = 0x7f0800ae;

    public static final int home_button_scan = 0x7f0800af;

    public static final int ic_launcher_background = 0x7f0800b6;

    public static final int ic_launcher_foreground = 0x7f0800b7;

    public static final int icon00001 = 0x7f0800b8;

    public static final int icon00002 = 0x7f0800b9;

    public static final int icon00003 = 0x7f0800ba;

    public static final int icon00004 = 0x7f0800bb;

    public static final int icon00005 = 0x7f0800bc;

    public static final int icon00006 = 0x7f0800bd;

    public static final int icon00007 = 0x7f0800be;

    public static final int icon00008 = 0x7f0800bf;

    public static final int icon00009 = 0x7f0800c0;

    public static final int icon00010 = 0x7f0800c1;

    public static final int icon00011 = 0x7f0800c2;

    public static final int icon00012 = 0x7f0800c3;

    public static final int icon00013 = 0x7f0800c4;

    public static final int icon00014 = 0x7f0800c5;

    public static final int icon00015 = 0x7f0800c6;

    public static final int icon00016 = 0x7f0800c7;

    public static final int icon00017 = 0x7f0800c8;

    public static final int icon00018 = 0x7f0800c9;

    public static final int icon00019 = 0x7f0800ca;

    public static final int icon00020 = 0x7f0800cb;

    public static final int icon00021 = 0x7f0800cc;

    public static final int icon00022 = 0x7f0800cd;

    public static final int icon00023 = 0x7f0800ce;

    public static final int icon00024 = 0x7f0800cf;

    public static final int icon00025 = 0x7f0800d0;

    public static final int icon00026 = 0x7f0800d1;

    public static final int icon00027 = 0x7f0800d2;

    public static final int icon00028 = 0x7f0800d3;

    public static final int icon00029 = 0x7f0800d4;

    public static final int icon00030 = 0x7f0800d5;

    public static final int icon00031 = 0x7f0800d6;

    public static final int icon00032 = 0x7f0800d7;

    public static final int icon00033 = 0x7f0800d8;

    public static final int icon00034 = 0x7f0800d9;

    public static final int icon00035 = 0x7f0800da;

    public static final int icon00036 = 0x7f0800db;

    public static final int logo = 0x7f0800dc;

    public static final int round_animation_24 = 0x7f0800ea;

    public static final int round_arrow_back_24 = 0x7f0800eb;

    public static final int round_arrow_circle_left_24 = 0x7f0800ec;

    public static final int round_arrow_downward_24 = 0x7f0800ed;

    public static final int round_arrow_forward_24 = 0x7f0800ee;

    public static final int round_article_24 = 0x7f0800ef;

    public static final int round_hub_24 = 0x7f0800f0;

    public static final int round_ondemand_video_24 = 0x7f0800f1;

    public static final int round_pause_circle_outline_24 = 0x7f0800f2;

    public static final int round_photo_library_24 = 0x7f0800f3;

    public static final int round_play_arrow_24 = 0x7f0800f4;

    public static final int round_play_circle_outline_24 = 0x7f0800f5;

    public static final int round_playlist_play_24 = 0x7f0800f6;

    public static final int round_slideshow_24 = 0x7f0800f7;

    public static final int round_smart_display_24 = 0x7f0800f8;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;
  }

  public static final class raw {
    private raw() {}

    public static final int book_audio = 0x7f100000;
  }

  public static final class string {
    private string() {}

    public static final int about_us = 0x7f11001b;

    public static final int agree = 0x7f11001c;

    public static final int app_name = 0x7f11001e;

    public static final int author_format = 0x7f11002d;

    public static final int book_list = 0x7f11002e;

    public static final int bottom = 0x7f11002f;

    public static final int center = 0x7f110037;

    public static final int check_update = 0x7f110038;

    public static final int clean_cache = 0x7f110039;

    public static final int clean_cache_completed = 0x7f11003a;

    public static final int company = 0x7f11003d;

    public static final int copyright = 0x7f11003e;

    public static final int current_version = 0x7f11003f;

    public static final int disagree_and_exit_app = 0x7f110043;

    public static final int enter = 0x7f110045;

    public static final int icp = 0x7f11007b;

    public static final int left = 0x7f11007e;

    public static final int logout = 0x7f110088;

    public static final int navigate_backward = 0x7f1100c6;

    public static final int ok = 0x7f1100c4;

    public static final int open_privacy_policy = 0x7f1100c5;

    public static final int reset = 0x7f1100c8;

    public static final int right = 0x7f1100c9;

    public static final int scan = 0x7f1100ca;

    public static final int service_email = 0x7f1100cd;

    public static final int top = 0x7f1100d2;

    public static final int translator_format = 0x7f1100d3;
  }

  public static final class style {
    private style() {}

    public static final int Theme_ReadingTogether = 0x7f120134;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f140001;

    public static final int data_extraction_rules = 0x7f140002;
  }
}
