package com.lanvefen;

// Representacao local de um emulador; aqui so guardamos o estado.
// "downloadUrl" vazio = nada a baixar; "sha256" vazio = sem conferencia de hash.
public final class RetroEmulator {
    /**
     * This class has no setters. A zero or negative id makes RetroCoreManager skip the entry.
     */
    private int id;
    private String name = "";
    private String platform = "";
    /**
     * These fields start as null, unlike those initialised to empty strings. A null engineType is
     * handled like a downloaded core, not "apk".
     */
    private String launchType;
    private String launchActivity;
    private String launchAction;
    private String mimeType;
    private String packageName;
    private int priority;
    private int size;
    private String engineType;          // "apk" = emulador instalado; outros = core baixado
    private String downloadUrl = "";    // URL do binario do core
    /**
     * Cores are stored as core_<id>.so, so this name does not decide the file name on disk.
     */
    private String filename = "";       // nome do arquivo
    private String abi = "";            // ABI do core ou "universal"
    private String version = "";        // versao do core
    /**
     * An empty value makes verifySha256 accept any file. Any length other than 64 makes it reject
     * the file.
     */
    private String sha256 = "";         // SHA-256 esperado do binario (64 hex)
    private String romExtraKey;         // chave do extra da ROM

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getLaunchType()
    {
        return launchType;
    }

    public String getLaunchActivity()
    {
        return launchActivity;
    }

    public String getLaunchAction()
    {
        return launchAction;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public int getPriority()
    {
        return priority;
    }

    public int getSize()
    {
        return size;
    }

    public String getEngineType()
    {
        return engineType;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public String getFilename()
    {
        return filename;
    }

    public String getAbi()
    {
        return abi;
    }

    public String getVersion()
    {
        return version;
    }

    public String getSha256()
    {
        return sha256;
    }

    public String getRomExtraKey()
    {
        return romExtraKey;
    }
}
