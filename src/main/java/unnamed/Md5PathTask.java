package unnamed;

class Md5PathTask implements Runnable {
    Md5PathTask(TorchTemplate adTorchTemplate, String str) {
        this.template = adTorchTemplate;
        this.path = str;
    }

    @Override
    public void run() {
        this.template.downloadPathMd5 = Md5Util.getFileMd5(this.path);
    }

    final TorchTemplate template;
    final String path;
}
