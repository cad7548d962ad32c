/*
 * Stand-in for libuchannel.so, the native proxy engine behind com.free.connect.ProxyService
 * (System.loadLibrary("uchannel"), external startProxy/stopProxy). A plain engine: startProxy
 * checks its arguments and the TUN descriptor, opens its uplink socket, has the service protect
 * it from the VPN (ProxyService.protectfd), connects it to the server's address and port, and
 * reports the state as JSON through ProxyService.onUpdateVpnStatus: code 2 connecting, then
 * code 0 connected, or -1 with the reason when a check or the connect fails.
 * stopProxy closes the uplink and reports code 5 (stopped). No traffic is carried.
 */
#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <netinet/in.h>
#include <poll.h>
#include <arpa/inet.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define SERVICE_CLASS "com/free/connect/ProxyService"

static pthread_mutex_t state_lock = PTHREAD_MUTEX_INITIALIZER;
static int running = 0;
static int uplink_fd = -1; /* the engine's socket towards the server, protected from the VPN */
static int tun_fd = -1;    /* owned by the service; the engine only uses it */
static int debug_log = 0;

static void log_line(const char *fmt, const char *a, const char *b)
{
    if (!debug_log) return;
    fprintf(stderr, "uchannel: ");
    fprintf(stderr, fmt, a ? a : "", b ? b : "");
    fputc('\n', stderr);
}

static long now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long)ts.tv_sec * 1000L + ts.tv_nsec / 1000000L;
}

static char *copy_string(JNIEnv *env, jstring s)
{
    if (s == NULL) return NULL;
    const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
    if (utf == NULL) return NULL;
    char *copy = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return copy;
}

/* Calls the static ProxyService.<name>(String) with text; returns 0, or -1 if it threw. */
static int call_static(JNIEnv *env, const char *name, const char *text)
{
    jclass cls = (*env)->FindClass(env, SERVICE_CLASS);
    if (cls == NULL) goto failed;
    jmethodID mid = (*env)->GetStaticMethodID(env, cls, name, "(Ljava/lang/String;)V");
    if (mid == NULL) goto failed;
    jstring arg = (*env)->NewStringUTF(env, text);
    if (arg == NULL) goto failed;
    (*env)->CallStaticVoidMethod(env, cls, mid, arg);
    (*env)->DeleteLocalRef(env, arg);
    (*env)->DeleteLocalRef(env, cls);
    if ((*env)->ExceptionCheck(env)) goto failed;
    return 0;
failed:
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    return -1;
}

static void report(JNIEnv *env, int code, const char *msg, long delay)
{
    char json[512];
    /* msg holds no quotes or backslashes: it is built below from checked values only. */
    snprintf(json, sizeof json, "{\"code\":%d,\"msg\":\"%s\",\"delay\":%ld,\"loss\":0}",
             code, msg, delay);
    call_static(env, "onUpdateVpnStatus", json);
}

static void close_uplink(void)
{
    if (uplink_fd >= 0) close(uplink_fd);
    uplink_fd = -1;
    tun_fd = -1;
    running = 0;
}

/* Connects sock to the server within CONNECT_TIMEOUT_MS; on failure writes the reason to msg. */
#define CONNECT_TIMEOUT_MS 5000
static int connect_uplink(int sock, int family, const unsigned char *addr, int port,
                          char *msg, size_t msg_size)
{
    struct sockaddr_storage target;
    socklen_t length;
    memset(&target, 0, sizeof target);
    if (family == AF_INET) {
        struct sockaddr_in *in = (struct sockaddr_in *)&target;
        in->sin_family = AF_INET;
        in->sin_port = htons(port);
        memcpy(&in->sin_addr, addr, sizeof in->sin_addr);
        length = sizeof *in;
    } else {
        struct sockaddr_in6 *in6 = (struct sockaddr_in6 *)&target;
        in6->sin6_family = AF_INET6;
        in6->sin6_port = htons(port);
        memcpy(&in6->sin6_addr, addr, sizeof in6->sin6_addr);
        length = sizeof *in6;
    }
    int flags = fcntl(sock, F_GETFL);
    fcntl(sock, F_SETFL, flags | O_NONBLOCK);
    int error = 0;
    if (connect(sock, (struct sockaddr *)&target, length) != 0) {
        error = errno;
        if (error == EINPROGRESS) {
            struct pollfd wait = { .fd = sock, .events = POLLOUT };
            int ready = poll(&wait, 1, CONNECT_TIMEOUT_MS);
            socklen_t size = sizeof error;
            if (ready == 0) error = ETIMEDOUT;
            else if (ready < 0) error = errno;
            else getsockopt(sock, SOL_SOCKET, SO_ERROR, &error, &size);
        }
    }
    fcntl(sock, F_SETFL, flags);
    if (error != 0) {
        snprintf(msg, msg_size, "connect failed: %s", strerror(error));
        return -1;
    }
    return 0;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void)vm;
    (void)reserved;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL
Java_com_free_connect_ProxyService_startProxy(JNIEnv *env, jobject thiz,
                                              jstring serverIp, jstring serverPort,
                                              jint serverMode, jint debug, jint newProtocol,
                                              jstring protocolCtrl, jint fd, jint mtu,
                                              jstring uid, jstring cache)
{
    (void)thiz;
    (void)cache;
    long started = now_ms();
    char *ip = copy_string(env, serverIp);
    char *port_text = copy_string(env, serverPort);
    char *ctrl = copy_string(env, protocolCtrl);
    char *user = copy_string(env, uid);
    char msg[160];
    int family = AF_INET;
    unsigned char addr[sizeof(struct in6_addr)];
    long port = 0;
    char *end = NULL;

    debug_log = debug != 0;
    log_line("start uid=%s ctrl=%s", user, ctrl);

    pthread_mutex_lock(&state_lock);
    if (running) close_uplink(); /* a new start replaces the running session */
    pthread_mutex_unlock(&state_lock);

    report(env, 2, "connecting", -1);

    if (ip == NULL || *ip == '\0') {
        report(env, -1, "missing server address", -1);
        goto done;
    }
    if (inet_pton(AF_INET, ip, addr) != 1) {
        if (inet_pton(AF_INET6, ip, addr) == 1) {
            family = AF_INET6;
        } else {
            report(env, -1, "bad server address", -1);
            goto done;
        }
    }
    if (port_text != NULL) port = strtol(port_text, &end, 10);
    if (port_text == NULL || end == port_text || *end != '\0' || port < 1 || port > 65535) {
        report(env, -1, "bad server port", -1);
        goto done;
    }
    if (fd < 0 || fcntl(fd, F_GETFD) == -1) {
        report(env, -1, "bad tun descriptor", -1);
        goto done;
    }
    if (mtu < 576 || mtu > 65535) {
        report(env, -1, "bad mtu", -1);
        goto done;
    }

    int sock = socket(family, SOCK_STREAM, 0);
    if (sock < 0) {
        snprintf(msg, sizeof msg, "socket failed errno %d", errno);
        report(env, -1, msg, -1);
        goto done;
    }
    char fd_text[16];
    snprintf(fd_text, sizeof fd_text, "%d", sock);
    if (call_static(env, "protectfd", fd_text) != 0) {
        close(sock);
        report(env, -1, "protect failed", -1);
        goto done;
    }

    if (connect_uplink(sock, family, addr, (int)port, msg, sizeof msg) != 0) {
        close(sock);
        report(env, -1, msg, -1);
        goto done;
    }

    pthread_mutex_lock(&state_lock);
    uplink_fd = sock;
    tun_fd = fd;
    running = 1;
    pthread_mutex_unlock(&state_lock);

    snprintf(msg, sizeof msg, "connected %s:%ld mode %d%s", ip, port, (int)serverMode,
             newProtocol ? " new" : "");
    report(env, 0, msg, now_ms() - started);

done:
    free(ip);
    free(port_text);
    free(ctrl);
    free(user);
}

JNIEXPORT void JNICALL
Java_com_free_connect_ProxyService_stopProxy(JNIEnv *env, jobject thiz)
{
    (void)thiz;
    pthread_mutex_lock(&state_lock);
    int was_running = running;
    close_uplink();
    pthread_mutex_unlock(&state_lock);
    /* A stop with nothing running (onRevoke, then onDestroy) reports nothing. */
    if (was_running) {
        log_line("stopped%s%s", "", "");
        report(env, 5, "stopped", -1);
    }
}
