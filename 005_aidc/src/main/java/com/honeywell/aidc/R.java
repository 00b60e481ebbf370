package com.honeywell.aidc;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int barcode_example_icon = 0;
    public static int ic_launcher = 0;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0;
  }
}
