// Stand-in for the page's JavaScript runtime: window.seldezo, seldezoSkins, seldezoRemotes and
// seldezoConfig. The real page runs Mario's physics and builds his mesh and skins; this one is
// plain, but computes all it answers from what the mod hands it.
(function () {
  const w = typeof window !== 'undefined' ? window : globalThis;
  const SPEED = 0.2, GRAVITY = 0.08, JUMP = 0.5, DEADLY_FALL = 10;
  // Each face of a box: its direction, then its corners (0 the low side, 1 the high side),
  // counter-clockwise seen from outside.
  const FACES = [
    [0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0], [0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1],
    [0, 0, -1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0], [0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1],
    [-1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0], [1, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1]];

  // A body box at (x, y, z) and a white glove box at its side, in hundredths of a block relative
  // to the origin; yaw in radians.
  function meshAt(x, y, z, yaw, origin) {
    const pos = [], nor = [], col = [], uv = [];
    const box = (c, half, color) => {
      for (const f of FACES) for (const i of [0, 1, 2, 0, 2, 3]) {
        for (let k = 0; k < 3; k++) {
          pos.push(Math.round((c[k] + (f[3 + i * 3 + k] ? half[k] : -half[k]) - origin[k]) * 100));
          nor.push(f[k]);
          col.push(color[k]);
        }
        uv.push(0, 0);
      }
    };
    const hand = [x - 0.45 * Math.cos(yaw), y + 0.7, z + 0.45 * Math.sin(yaw)];
    box([x, y + 0.8, z], [0.3, 0.8, 0.3], [0.9, 0.1, 0.1]);
    box(hand, [0.08, 0.08, 0.08], [1, 1, 1]);
    const arrays = [pos, nor, col, uv].map(a => new Float32Array(a));
    arrays.push(new Float32Array(pos.length / 3).fill(0.5));
    return {arrays, tris: pos.length / 9, hand};
  }

  const S = w.seldezo = {
    on: true, mario: null, center: null, floors: [], stepMesh: null, render: null, pixels: null,
    punch: false, death: null,
    diag: {collision: null, matchHealth: {epoch: 0, active: false, wedges: 0}, warning: -1, combat: []},
    ready: () => true,
    enabled: () => S.on,
    toggle: () => (S.on = !S.on),
    begin(x, y, z) {
      if (!S.mario) S.mario = {x, y, z, vy: 0, ground: false, top: y, yaw: 0, attack: false};
      const m = S.mario, o = S.center;
      if (!o || Math.hypot(m.x - o[0], m.y - o[1], m.z - o[2]) > 64) S.center = [x, y, z].map(Math.floor);
    },
    origin: i => S.center[i],
    // Keeps the upward-facing triangles, in world coordinates, as the floors Mario can land on.
    surfaces(data, count, scan, faces) {
      S.floors = [];
      for (let t = 0; t < count; t++) {
        const p = [0, 1, 2].map(c => [0, 1, 2].map(k => data[t * 9 + c * 3 + k] / 100 + S.center[k]));
        const e1 = p[1].map((v, k) => v - p[0][k]), e2 = p[2].map((v, k) => v - p[0][k]);
        const n = [e1[1] * e2[2] - e1[2] * e2[1], e1[2] * e2[0] - e1[0] * e2[2], e1[0] * e2[1] - e1[1] * e2[0]];
        if (n[1] > 0) S.floors.push({p, n});
      }
      S.diag.collision = {triangles: count, scan, faces};
    },
    // The height of the highest floor under (x, z) at or below y, or null.
    floorUnder(x, z, y) {
      let best = null;
      for (const {p, n} of S.floors) {
        const side = (a, b) => (b[0] - a[0]) * (z - a[2]) - (b[2] - a[2]) * (x - a[0]);
        const s = [side(p[0], p[1]), side(p[1], p[2]), side(p[2], p[0])];
        if (!(s.every(v => v >= 0) || s.every(v => v <= 0))) continue;
        const h = p[0][1] - (n[0] * (x - p[0][0]) + n[2] * (z - p[0][2])) / n[1];
        if (h <= y + 1e-6 && (best === null || h > best)) best = h;
      }
      return best;
    },
    step(x, y, z, yaw, strafe, move, jump, attack, sneak, input) {
      const m = S.mario;
      if (!input) strafe = move = 0, jump = attack = sneak = false;
      if (Math.hypot(x - m.x, y - m.y, z - m.z) > 1) Object.assign(m, {x, y, z, vy: 0, top: y});
      // Minecraft's yaw: 0 faces +z, 90 faces -x; move -1 is forward, strafe +1 is right.
      const r = yaw * Math.PI / 180, f = -move;
      m.yaw = yaw;
      m.x += SPEED * (-Math.sin(r) * f - Math.cos(r) * strafe);
      m.z += SPEED * (Math.cos(r) * f - Math.sin(r) * strafe);
      if (jump && m.ground) m.vy = JUMP, m.ground = false;
      m.vy -= GRAVITY;
      const floor = S.floorUnder(m.x, m.z, m.y);
      if (m.vy <= 0 && floor !== null && m.y + m.vy <= floor) {
        if (!m.ground && m.top - floor > DEADLY_FALL) S.death = {action: 1, health: 0, cause: 1};
        Object.assign(m, {y: floor, vy: 0, ground: true, top: floor});
      } else {
        m.y += m.vy;
        m.ground = false;
        m.top = Math.max(m.top, m.y);
      }
      if (attack && !m.attack) S.punch = true;
      m.attack = attack;
      S.stepMesh = meshAt(m.x, m.y, m.z, S.renderYaw(), S.center);
    },
    position: i => [S.mario.x, S.mario.y, S.mario.z][i],
    velocity: i => i === 1 ? S.mario.vy : 0,
    reset() { S.mario = null; S.center = null; },
    triangles: () => S.stepMesh ? S.stepMesh.tris : 0,
    prepareRender() { if (S.mario) S.render = meshAt(S.mario.x, S.mario.y, S.mario.z, S.renderYaw(), S.center); },
    renderTriangles: () => S.render ? S.render.tris : 0,
    renderPosition: i => S.position(i),
    renderYaw: () => -S.mario.yaw * Math.PI / 180,
    mesh: () => K.meshOf(-1).arrays,
    atlas: () => S.pixels || (S.pixels = new Uint8Array(704 * 64 * 4)),
    consumePunch() { const p = S.punch; S.punch = false; return p; },
    consumeDeath() { const d = S.death; S.death = null; if (d) S.report = d; return d ? d.action : 0; },
    deathReport: () => S.report,
    setHealth(epoch, active, wedges) { S.diag.matchHealth = {epoch, active, wedges}; },
    clearHealth() { S.diag.matchHealth = {epoch: 0, active: false, wedges: 0}; },
    warning(wedges) { S.diag.warning = wedges; },
    combatEvent(kind) { S.diag.combat.push(kind); },
    diagnostics: () => S.diag,
  };

  const R = w.seldezoRemotes = {
    players: new Map(), seen: new Set(),
    begin() { R.seen = new Set(); },
    track(id, uuid, x, y, z, skin) {
      R.players.set(id, Object.assign(R.players.get(id) || {}, {id, uuid, x, y, z, skin}));
      R.seen.add(id);
    },
    end() { for (const id of [...R.players.keys()]) if (!R.seen.has(id)) R.players.delete(id); },
    clear() { R.players.clear(); },
    pose(id, x, y, z, yaw, grounded) {
      const p = R.players.get(id);
      if (!p) return false;
      p.center = [x, y, z].map(Math.floor);
      p.mesh = meshAt(x, y, z, -yaw * Math.PI / 180, p.center);
      return true;
    },
    origin: (id, i) => R.players.get(id).center[i],
    mesh: (id, i) => R.players.get(id).mesh.arrays[i],
    triangles: id => R.players.get(id).mesh.tris,
  };

  const K = w.seldezoSkins = {
    selected: () => Number(localStorage.getItem('seldezo.skin') || 0),
    select(id) { localStorage.setItem('seldezo.skin', String(id)); },
    rendered: id => id === -1 ? K.selected() : (R.players.has(id) ? R.players.get(id).skin : 0),
    width: skin => 256,
    height: skin => 128,
    atlas: skin => new Uint8Array(K.width(skin) * K.height(skin) * 4),
    meshOf: id => id === -1 ? S.render || S.stepMesh : R.players.get(id).mesh,
    mesh: (id, i) => K.meshOf(id).arrays[i],
    hand: (id, i) => K.meshOf(id).hand[i],
  };

  w.seldezoConfig = Object.assign({
    crossbowCooldownMs: 800, continuousMarioMusic: true,
    deathmatchRelay: 'ws://localhost:6699', deathmatchTarget: 'deathmatch',
  }, w.seldezoConfig);
})();
