package app.elrira.code.task;

import com.elrira.framework.R;

class UpdateApkTask$1$1 implements Runnable {
    final UpdateApkTask$1 parent;
    final int downloaded;
    final int percent;

    UpdateApkTask$1$1(UpdateApkTask$1 parent, int downloaded, int percent) {
        this.parent = parent;
        this.downloaded = downloaded;
        this.percent = percent;
    }

    @Override
    public void run() {
        parent.outer.speedText.setText(parent.outer.formatSize(downloaded) + "/" + parent.outer.formatSize(parent.totalSize));
        parent.outer.progressText.setText("已下载" + percent + "%");
        parent.outer.progressBar.setProgress(percent);
        if (percent == 100) {
            parent.outer.completeButton.setTextColor(parent.outer.context.getResources().getColor(R.color.black));
        }
    }
}
