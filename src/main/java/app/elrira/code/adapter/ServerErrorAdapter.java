package app.elrira.code.adapter;

import android.content.Context;

import com.student.yuwen.yimilan.R;

/**
 * The single row a list shows when the server answered with an error.
 */
public class ServerErrorAdapter extends EmptyViewAdapter {

    public ServerErrorAdapter(Context context) {
        super(context, R.mipmap.icon_empty_content, "服务器开小差了，请稍后再试");
    }
}
