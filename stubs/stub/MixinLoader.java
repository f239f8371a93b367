// Stand-in for Fabric Loader's mixin bootstrap: a Java agent running sponge-mixin.
package stub;

import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import com.google.gson.JsonElement;
import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

/**
 * Mixes classes as a Java agent, unlike Fabric Loader, which does it inside its own Knot class
 * loader. premain boots sponge-mixin, adds each config from the mod JSON's mixins array, forces
 * the DEFAULT phase by reflection, then registers on the JVM. Bootstrap-loader classes,
 * redefinitions and the listed package roots pass unchanged. Any failing transform halts the JVM
 * with status 1. Classes and bytes come from the system class loader, and the class path, audit
 * trail and transformer provider are empty.
 */
public class MixinLoader extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {
    private record Key(String name) implements IPropertyKey {}
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private IMixinTransformer transformer;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (JsonElement config : FabricLoader.modJson().getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinLoader service = (MixinLoader) MixinService.getService();
        service.transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        instrumentation.addTransformer(service);
    }

    public static void agentmain(String args, Instrumentation instrumentation) throws Exception { premain(args, instrumentation); }

    // A class whose mixin fails would load unmixed, so the JVM stops instead.
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || redefined != null || name.matches("(java|jdk|sun|org/objectweb|org/spongepowered|stub)/.*")) return null;
        try {
            return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable t) {
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    public String getName() { return "stand-in loader"; }
    public boolean isValid() { return true; }
    protected ILogger createLogger(String name) { return new LoggerAdapterJava(name); }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, ClassLoader.getSystemClassLoader());
    }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException {
        return getClassNode(name, transform, 0);
    }
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(properties.getOrDefault(key, defaultValue), null);
    }
}
