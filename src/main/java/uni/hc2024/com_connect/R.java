package uni.hc2024.com_connect;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int appwidget_preview=0x7f070059;
    public static int widget_background=0x7f070145;
  }

  public static final class id {
    private id() {}

    public static int widget_background=0x7f0801e9;
    public static int widget_container=0x7f0801ea;
  }

  public static final class layout {
    private layout() {}

    public static int app_widget=0x7f0b001e;
  }

  public static final class string {
    private string() {}

    public static int add_widget=0x7f0f001b;
    public static int app_name=0x7f0f001d;
    public static int app_widget_description=0x7f0f001e;
    public static int appwidget_text=0x7f0f001f;
  }

  public static final class xml {
    private xml() {}

    public static int app_widget_info=0x7f120000;
  }
}
